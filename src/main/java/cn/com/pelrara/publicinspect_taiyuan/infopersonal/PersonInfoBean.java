/*
 * Serializable entity for a person's id, name, phone, gender, address, age, head image path and
 * identify number. Each field sits behind a plain getter and setter that store and return the
 * value unchanged, with no validation, defaults or derived fields.
 */
package cn.com.pelrara.publicinspect_taiyuan.infopersonal;

import java.io.Serializable;

/**
 * 个人信息实体Bean
 */
public final class PersonInfoBean implements Serializable
{

    // 用户ID
    private int userId;
    
    // 用户姓名
    private String userName;
    
    // 手机号码
    private String phone;
    
    // 性别
    private int gender;
    
    // 地址
    private String address;
    
    // 年龄
    private int age;
    
    // 头像图片路径
    private String headImagePath;
    
    // 识别号
    private String identifyNum;

    
    public void setUserId(int userId)
    {
        this.userId = userId;
    }
    
    
    public int getUserId()
    {
        return userId;
    }

    
    public void setUserName(String userName)
    {
        this.userName = userName;
    }
    
    
    public String getUserName()
    {
        return userName;
    }

    
    public void setPhone(String phone)
    {
        this.phone = phone;
    }
    
    
    /**
     * Gender is an int, and this class defines no mapping of its values.
     */
    public void setGender(int gender)
    {
        this.gender = gender;
    }
    
    
    public String getPhone()
    {
        return phone;
    }

    
    public void setAddress(String address)
    {
        this.address = address;
    }
    
    
    /**
     * Age is an int kept as given, with no range check, so negative or zero values pass through.
     */
    public void setAge(int age)
    {
        this.age = age;
    }
    
    
    public int getGender()
    {
        return gender;
    }

    
    /**
     * Only the path string is held here; no image is loaded or checked.
     */
    public void setHeadImagePath(String headImagePath)
    {
        this.headImagePath = headImagePath;
    }
    
    
    public String getAddress()
    {
        return address;
    }

    
    /**
     * The identify number is held as a String, so any leading zeros are kept.
     */
    public void setIdentifyNum(String identifyNum)
    {
        this.identifyNum = identifyNum;
    }
    
    
    public int getAge()
    {
        return age;
    }
    
    
    public String getHeadImagePath()
    {
        return headImagePath;
    }
    
    
    public String getIdentifyNum()
    {
        return identifyNum;
    }
  
}
