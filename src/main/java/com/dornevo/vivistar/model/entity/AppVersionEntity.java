/*
 * Holds one app version record: a numeric id, phone type, version number, download URL, a
 * createTime stored as int, and an error string. Every accessor just stores or returns its field.
 * id and createTime read 0 and the strings read null until they are set.
 */
package com.dornevo.vivistar.model.entity;

public class AppVersionEntity 
{
    /**
     * id ：id<br/>
     * phoneType : 手机类型<br/>
     * versionNo：版本号<br/>
     * appUrl：下载链接<br/>
     * createTime：创建时间
     */
	private int id;
    private String phoneType;
    private String versionNo;
    private String appUrl;
    private int createTime;
    /**
     * The comment above does not describe this field, and toString leaves it out, so a printed
     * instance never shows an error value.
     */
    private String error;

    public void setId(int id) 
    {
        this.id = id;
    }

    public int getId() 
    {
        return id;
    }

    public void setPhoneType(String phoneType) 
    {
        this.phoneType = phoneType;
    }

    public String getPhoneType() 
    {
        return phoneType;
    }

    public void setVersionNo(String versionNo) 
    {
        this.versionNo = versionNo;
    }

    public String getVersionNo() 
    {
        return versionNo;
    }

    public void setAppUrl(String appUrl) 
    {
        this.appUrl = appUrl;
    }

    public String getAppUrl() 
    {
        return appUrl;
    }

    public void setCreateTime(int createTime) 
    {
        this.createTime = createTime;
    }

    public int getCreateTime() 
    {
        return createTime;
    }

    @Override
    public String toString() 
    {
        // Builds the text from the five documented fields in declaration order; for example, an id
        // of 3 prints as "AppVersionEntity [id=3, phoneType=...".
        return "AppVersionEntity [id=" + id + ", phoneType=" + phoneType
                + ", versionNo=" + versionNo + ", appUrl=" + appUrl
                + ", createTime=" + createTime + "]";
    }

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}
    
}
