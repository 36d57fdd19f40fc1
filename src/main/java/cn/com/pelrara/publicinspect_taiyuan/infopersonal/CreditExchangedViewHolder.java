/*
 * Caches the five TextViews of one exchanged-record row (title, amount, status, time and points)
 * together with the adapter that built it.
 */
package cn.com.pelrara.publicinspect_taiyuan.infopersonal;

import android.widget.TextView;

/**
 * ViewHolder
 */
final class CreditExchangedViewHolder
{
    // 标题
    TextView nameView;
    
    // 兑换数量
    TextView amountView;
    
    // 状态
    TextView statusView;
    
    // 时间
    TextView timeView;
    
    // 兑换积分
    TextView pointsView;
    
    final CreditExchangedAdapter adapter;
    
    
    
    CreditExchangedViewHolder(CreditExchangedAdapter adapter)
    {
        this.adapter = adapter;
    }   
}
