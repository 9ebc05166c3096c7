/*
 * Generic adapter that inflates one layout per row, caches a ViewHolder in the row's tag and hands
 * each row to bindView. The list stays empty until setItems is called. Subclasses can override
 * onViewHolderCreated for one-time setup of a new row, and bindView for custom binding; the
 * default copies each field of the item into the view whose id has the field's name.
 */
package com.android.ohzb.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.List;

public class GenericListAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> items;
    private LayoutInflater inflater;
    private int layoutId;
    public GenericListAdapter(Context context,int layoutId) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(layoutId,
                    null);
            holder = new ViewHolder(convertView);
            // onViewHolderCreated runs only here, once per inflated view, and never for recycled
            // ones.
            convertView.setTag(holder);
            onViewHolderCreated(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        T data = items.get(position);
        bindView(holder,data,position);
        return convertView;
    }

    protected void onViewHolderCreated(ViewHolder holder){

    }

    /**
     * 按字段名查找同名id的控件并绑定字段值.
     */
    protected void bindView(ViewHolder holder,T data,int position){
        Class<?> clazz = data.getClass();
        Field[] fields = clazz.getDeclaredFields();
        // Any exception, such as a null field value or a non-int value bound to an ImageView, ends
        // the loop and leaves the remaining fields unbound.
        try {
            for(Field field : fields){
                field.setAccessible(true);
                int id = getResourceId(field.getName());
                View view = holder.findView(id);
                if(view!=null) {
                    // TextView is checked first, so subclasses such as Button get the field's
                    // string form; an ImageView field must hold an int drawable resource.
                    if (view instanceof TextView) {
                        TextView textView = (TextView) view;
                        textView.setText(field.get(data).toString());
                    } else if (view instanceof ImageView) {
                        ((ImageView) view).setImageResource((int)field.get(data));
                    }
                }
            }
        }catch(Exception e){
            // 绑定失败时不做处理
        }
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public int getColor2(int resId){
        return context.getResources().getColor(resId);
    }

    private int getResourceId(String name){
        // Looks the name up as an id in the application's package; Resources.getIdentifier returns
        // 0 when no such id exists.
        return context.getResources().getIdentifier(name,"id",context.getApplicationContext().getPackageName());
    }
    public class ViewHolder{
        private SparseArray<View> views;
        private View rootView;
        public ViewHolder(View view){
            this.rootView = view;
            this.views = new SparseArray<View>();
        }
        public <T extends View> T findView(int rid){
            View view = views.get(rid);
            // A null lookup is stored as null too, so a missing view is searched for again on each
            // call.
            if(view== null){
                view = rootView.findViewById(rid);
                views.put(rid,view);
            }
            return (T)view;
        }
    }
}
