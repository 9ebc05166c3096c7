/*
 * Response bean with a download URL string and a result list of ResultEntity records, each
 * carrying an md5, an int rid, an rname, a url and an int version. Fields are private and reached
 * only through plain getters and setters that store and return values unchanged.
 */
package com.android.ohzb.entity.netbean;

import com.android.ohzb.base.BaseEntity.BaseResponse;

import java.util.List;

public class SourcePackEntity extends BaseResponse {

    private List<ResultEntity> result;
    private String downurl;

    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }

    public void setResult(List<ResultEntity> result) {
        this.result = result;
    }

    public String getDownurl() {
        return downurl;
    }

    public List<ResultEntity> getResult() {
        return result;
    }

    /**
     * Each entry pairs rid and rname with its own url, an md5 string and an int version; unset
     * ints read as 0 and unset strings as null.
     */
    public static class ResultEntity {
        private String md5;
        private int rid;
        private String rname;
        private String url;
        private int version;

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public void setRid(int rid) {
            this.rid = rid;
        }

        public void setRname(String rname) {
            this.rname = rname;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public String getMd5() {
            return md5;
        }

        public int getRid() {
            return rid;
        }

        public String getRname() {
            return rname;
        }

        public String getUrl() {
            return url;
        }

        public int getVersion() {
            return version;
        }
    }
}
