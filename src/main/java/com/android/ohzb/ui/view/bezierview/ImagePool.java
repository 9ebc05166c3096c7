package com.android.ohzb.ui.view.bezierview;

import android.content.Context;
import android.widget.ImageView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Fixed-size ImageView pool; acquire blocks when empty, release blocks when full, and stop
 * unblocks both.
 */
public class ImagePool{
    private int capacity;
    private List<ImageView> images;
    private boolean running;
    
    private Object takeLock = new Object(); 
    private Object putLock = new Object(); 
    
    public ImagePool(Context context , int capacity){
        this.capacity =  capacity;
        images = Collections.synchronizedList( new LinkedList<ImageView>() );
        for(int i = 0 ; i < capacity ; i++){
        	images.add(new ImageView( context ));
        }
        running = true;
    }
    
    public void start(){
    	running = true;
    }

    public void stop(){
    	running = false;
    	// notify wakes one waiter per lock, so with several blocked threads some may stay waiting
    	// after stop.
    	synchronized (takeLock) {
    		takeLock.notify();
		}
    	synchronized (putLock) {
    		putLock.notify();
		}
    }
    
    // Blocks while the pool is empty; returns null once the pool is stopped
    public ImageView acquire(){
    	// The empty check, the wait and the remove all hold takeLock, which release holds to add
    	// and notify, so no notify is missed and one taker at a time finds the last image.
    	synchronized (takeLock) {
    		while(images.isEmpty() && running){
    			try {
    				takeLock.wait();
    			} catch (InterruptedException e) {
    				e.printStackTrace();
    			}
    		}
    		
    		if(!running){
    			return null;
    		}else{
    			// Locking the synchronized list itself keeps the remove atomic with the list's own
    			// operations.
    			synchronized (images) {
    				ImageView view = images.remove(0);
    				synchronized (putLock) { 
    					putLock.notify();
    				}
    				return view;
    			}
    		}
    	}
    }
    

    public void release(ImageView image){
    	while(images.size() == capacity && running){
    		synchronized (putLock) {
    			try {
    				putLock.wait();
    			} catch (InterruptedException e) {
    				e.printStackTrace();
    			}
    		}
    	}
    	
    	// After stop, released views are dropped rather than added back.
    	if(running){
    		synchronized (takeLock) {
    			if(image != null){
    				images.add(image);
    				takeLock.notify();
    			}
        	}
    	}
    }
}
