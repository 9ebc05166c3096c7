/*
 * Response for a contact sync: inherits the BaseResponse fields and adds a list of ContactEntity
 * results and a downurl string, both private and readable only through getters.
 */
package com.android.ohzb.entity.yzcontacts;

import com.android.ohzb.base.BaseEntity.BaseResponse;

import java.util.List;

public class SyncContactResponseBean extends BaseResponse{
    private List<ContactEntity> result;
    private String downurl;

    public String getDownurl(){
        return downurl;
    }

    public List<ContactEntity> getResult(){
        return result;
    }
}
