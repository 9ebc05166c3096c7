/*
 * Declares listener callbacks for a KSYMediaPlayer's start, prepared and stop events.
 */
package com.android.ohzb.helper;

import com.ksyun.media.player.KSYMediaPlayer;

public interface PlayerEvents {


    interface PlayerListener {
        void onStart();

        void onPrepared(KSYMediaPlayer ksyMediaPlayer);

        void onStop();
    }

}
