/*
 * Serializable record for one points-exchange entry: status, title, exchange code, amount, time,
 * points cost and remark. Each field is written through a plain setter, and every field except
 * remark can be read back through a getter; none of the accessors validate input.
 */
package cn.com.pelrara.publicinspect_taiyuan.infopersonal;

import java.io.Serializable;

public final class CreditExchangeBean implements Serializable
{
    // 状态
    private int status;
    
    // 标题
    private String title;
    
    // 兑换代码
    private String exchangeCode;
    
    // 兑换数量
    private int amount;
    
    // 时间
    private String time;
    
    // 兑换积分
    private int points;
    
    // 备注信息
    private String remark;

    
    /**
     * Status is a bare int, and this class attaches no meaning to its values.
     */
    public void setStatus(int status)
    {
        this.status = status;
    }
    
    
    public int getStatus()
    {
        return status;
    }

    
    public void setTitle(String title)
    {
        this.title = title;
    }
    
    
    public String getTitle()
    {
        return title;
    }
    
    
    public void setExchangeCode(String exchangeCode)
    {
        this.exchangeCode = exchangeCode;
    }
    
    
    public String getExchangeCode()
    {
        return exchangeCode;
    }

    
    /**
     * Amount is the quantity exchanged, kept as given with no range check.
     */
    public void setAmount(int amount)
    {
        this.amount = amount;
    }
    
    
    public int getAmount()
    {
        return amount;
    }

    
    public void setTime(String time)
    {
        this.time = time;
    }
    
    
    public String getTime()
    {
        return time;
    }

    
    /**
     * Points is the cost of the exchange, stored separately from the amount, so a total cost is
     * not derived here.
     */
    public void setPoints(int points)
    {
        this.points = points;
    }

    
    public int getPoints()
    {
        return points;
    }
    
    
    public void setRemark(String remark)
    {
        this.remark = remark;
    }
  
}
