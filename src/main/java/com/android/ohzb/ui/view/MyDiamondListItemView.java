/*
 * List row offering a diamond recharge package, inflated from view_buy_diamond_list. bind copies
 * one RechargeHotData entry into the row: the diamond count, the price, a bonus line, a recommend
 * marker and an optional dashed divider.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.entity.netbean.RechargeHotData;

public class MyDiamondListItemView extends LinearLayout {

    private TextView numText;
    private TextView giveMoreText;
    private TextView priceText;
    private View recommendView;
    private View dashLine;


    public MyDiamondListItemView(Context context) {
        super(context);
        initView();
    }

    public MyDiamondListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View v = View.inflate(getContext(), R.layout.view_buy_diamond_list, this);
        numText = (TextView) v.findViewById(R.id.tv_buy_diamond_num);
        giveMoreText = (TextView) v.findViewById(R.id.tv_buy_diamond_give_more);
        priceText = (TextView) v.findViewById(R.id.tv_buy_diamond_price);
        recommendView = v.findViewById(R.id.v_buy_diamond_recommend);
        dashLine = v.findViewById(R.id.v_dash_line);
    }

    /**
     * A null entry leaves the row as it was.
     */
    public void bind(RechargeHotData.DataEntity dataEntity, boolean showDashLine) {
        if (dataEntity != null) {
            numText.setText(dataEntity.diamond + "");
            // The price is the amount prefixed with the yuan sign.
            priceText.setText("￥" + dataEntity.amount);
            if (showDashLine) {
                dashLine.setVisibility(VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the divider's space in the layout.
                dashLine.setVisibility(INVISIBLE);
            }
            // A nonzero addnum wins over freenum. With addnum 0 and freenum 50 the freenum text
            // shows 50; with addnum 10 the addnum text shows 10 in orange whatever freenum is.
            // With both at 0 the bonus text is hidden but keeps its space.
            if (dataEntity.addnum == 0) {
                if (dataEntity.freenum == 0) {
                    giveMoreText.setVisibility(INVISIBLE);
                } else {
                    giveMoreText.setVisibility(VISIBLE);
                    giveMoreText.setText("送" + dataEntity.freenum + "寨币");
                }
            } else {
                giveMoreText.setVisibility(VISIBLE);
                giveMoreText.setTextColor(getResources().getColor(R.color.orange_text_color));
                giveMoreText.setText("送" + dataEntity.addnum + "橙钻");
            }
            // Any nonzero sale value shows the recommend marker.
            if (dataEntity.sale == 0) {
                recommendView.setVisibility(INVISIBLE);
            } else {
                recommendView.setVisibility(VISIBLE);
            }
        }
    }


}
