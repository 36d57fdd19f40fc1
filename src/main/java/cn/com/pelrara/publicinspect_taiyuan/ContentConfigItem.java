/*
 * Serializable bean for one navigation content entry, holding nine String fields with plain
 * getters and setters. ContentConfigLoader groups these items by navId and writes each field into
 * its encrypted JSON cache under a lowercase key.
 */
package cn.com.pelrara.publicinspect_taiyuan;

import java.io.Serializable;

public final class ContentConfigItem implements Serializable {

    private String id;
    private String cityCode;
    /**
     * This is the grouping key in the loader's maps. The cache stores it as "nid" and stores
     * cityCode as "citycode", which are the names parseContentConfig reads back.
     */
    private String navId;
    private String fid;
    private String dname;
    private String name;
    private String type;
    private String lname;
    private String value;
        
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getCityCode() {
        return cityCode;
    }
    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
    public String getNavId() {
        return navId;
    }
    public void setNavId(String navId) {
        this.navId = navId;
    }
    public String getFid() {
        return fid;
    }
    public void setFid(String fid) {
        this.fid = fid;
    }
    public String getDname() {
        return dname;
    }
    public void setDname(String dname) {
        this.dname = dname;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }
    public String getLname() {
        return lname;
    }
    public void setLname(String lname) {
        this.lname = lname;
    }
    public String getValue() {
        return value;
    }
    public void setValue(String value) {
        this.value = value;
    }
    
}
