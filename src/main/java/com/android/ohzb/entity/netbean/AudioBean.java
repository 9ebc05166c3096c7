/*
 * Reply carrying a voice clip's key and download URL, read and written through plain getters and
 * setters over two private strings.
 */
package com.android.ohzb.entity.netbean;

import com.android.ohzb.base.BaseEntity.BaseResponse;

public class AudioBean extends BaseResponse {

    private String voicekey;
    private String voicedownurl;

    public void setVoicekey(String voicekey) {
        this.voicekey = voicekey;
    }

    public void setVoicedownurl(String voicedownurl) {
        this.voicedownurl = voicedownurl;
    }



    public String getVoicekey() {
        return voicekey;
    }

    public String getVoicedownurl() {
        return voicedownurl;
    }

}
