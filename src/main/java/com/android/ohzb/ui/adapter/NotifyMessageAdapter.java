/*
 * Renders system notification messages in a ListView and picks one of several row layouts from
 * each message's integer type. getView asks getItemViewType for the row type, casts the message to
 * the subclass paired with that number, and hands it, together with any recycled view, to a bind
 * method. Each bind method inflates its layout and builds a view holder on first use, or reuses
 * the holder stored in the view's tag, and then writes the message's fields into the holder's
 * views. Messages enter only through prependMessages, which puts each new batch at the top. Some
 * rows set click listeners that start other activities.
 */
package com.android.ohzb.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.YzApplication;
import com.android.ohzb.api.ApiUrls;
import com.android.ohzb.entity.im.chat.core.notify.GeneralMessage;
import com.android.ohzb.entity.im.chat.core.notify.ImportantHelperReplaceMessage;
import com.android.ohzb.entity.im.chat.core.notify.LevelUpMessage;
import com.android.ohzb.entity.im.chat.core.notify.LiveOverMessage;
import com.android.ohzb.entity.im.chat.core.notify.NotifyMessage;
import com.android.ohzb.entity.im.chat.core.notify.RankMessage;
import com.android.ohzb.entity.im.chat.core.notify.RechargeFailMessage;
import com.android.ohzb.entity.im.chat.core.notify.RechargeSuccessMessage;
import com.android.ohzb.entity.im.chat.core.notify.RichLevelUpMessage;
import com.android.ohzb.helper.LevelResources;
import com.android.ohzb.ui.activity.GiftNewsActivity_;
import com.android.ohzb.ui.activity.WebViewActivity_;
import com.android.ohzb.ui.activity.account.MyIncomeActivity_;
import com.android.ohzb.ui.view.YzTextView;
import com.android.ohzb.ui.view.yazhai_msg.YaZhai_Msg_Item_View;
import com.android.ohzb.ui.view.yazhai_msg.YaZhai_Msg_Multi_Line_View;
import com.android.ohzb.util.StringUtils;
import com.android.ohzb.util.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NotifyMessageAdapter extends BaseAdapter {
    /**
     * Null until the first prependMessages call, and getCount and getItem treat null as an empty
     * list. Index 0 is the top row.
     */
    private List<NotifyMessage> messages;

    private LayoutInflater inflater;
    private Context context;

    /**
     * The context is kept for creating item views in code and for starting activities from click
     * listeners. The inflater is derived from it once.
     */
    public NotifyMessageAdapter(Context ctx) {
        context = ctx;
        inflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getItemViewType(int position) {
        // The type doubles as the view-type id, so ListView only hands a recycled view to a row of
        // the same type. Types outside 0..9 would break the getViewTypeCount() contract, so they
        // and a missing list are reported as IGNORE_ITEM_VIEW_TYPE (-1) and are not recycled.
        if (messages == null) {
            return IGNORE_ITEM_VIEW_TYPE;
        }
        int type = messages.get(position).getType();
        return type >= 0 && type < getViewTypeCount() ? type : IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType can return: types 0 to 9, ten in all. Each type
        // gets its own recycling pool, even where two types share a layout (6 and 7, 8 and 9).
        return 10;
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages == null ? null : messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so every id shifts when prependMessages inserts
        // rows above.
        return position;
    }

    //通知类型:
    //0：富豪升级信息,
    //1：等级提升信息,
    //2：充值钻石成功,
    //3：充值钻石失败,
    //4：我的重要助手替换信息,
    //5：直播下播数据,
    //6、7：排行消息,
    //8、9：通用消息,
    //其他：默认视图

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ListView only asks for positions below getCount, so messages is non-null whenever this
        // runs.
        NotifyMessage message = messages.get(position);
        View view = null;

        // Each case casts to the subclass paired with that type number, and a message whose type
        // does not match its class throws ClassCastException. A value of -1 falls to default.
        // ListView recycles only within a type, so the convertView passed along carries the holder
        // class that the bind method expects.
        switch (getItemViewType(position)) {
            case 0:
                view = bindRichLevelUpView((RichLevelUpMessage) message, convertView);
                break;
            case 1:
                view = bindLevelUpView((LevelUpMessage) message, convertView);

                break;
            case 2:
                view = bindRechargeSuccessView((RechargeSuccessMessage) message, convertView);
                break;
            case 3:
                view = bindRechargeFailView((RechargeFailMessage) message, convertView);
                break;
            case 4:
                view = bindImportantHelperView((ImportantHelperReplaceMessage) message, convertView);
                break;
            case 5:
                view = bindLiveOverView((LiveOverMessage) message, convertView);
                break;
            case 6:
            case 7:
                view = bindRankView((RankMessage) message, convertView);
                break;
            case 8:
            case 9:
                view = bindGeneralView((GeneralMessage) message, convertView);
                break;
            default:
                view = createDefaultView(message, convertView);
                break;
        }

        return view;
    }

    /**
     * Sections are written only when the message carries them. A missing section changes no text
     * and no visibility here.
     */
    private View bindRichLevelUpView(RichLevelUpMessage message, View convertView) {
        View view = null;
        RichLevelUpViewHolder holder = null;

        // The first use inflates without a parent and stores the holder in the tag. Later calls
        // read the holder back from the tag instead of repeating findViewById.
        if (convertView == null) {
            view = inflater.inflate(R.layout.view_yzgf_rich_levelup_item, null);
            holder = new RichLevelUpViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (RichLevelUpViewHolder) convertView.getTag();
        }

        holder.titleView.setText(message.getTitle());
        holder.timeView.setText(TimeUtil.formatDateTime(message.getTime()));
        holder.topMsgTime.setText(message.getMsgTime());
        if (message.getReached() != null) {
            holder.currentRichTitle.setText(message.getReached().title);
            // The item's content is cast to Integer, a level number that
            // LevelResources.getLevelIcon turns into a drawable resource id.
            holder.currentRichIcon.setImageResource(LevelResources.getLevelIcon((Integer) message.getReached().content));
        }
        if (message.getPrivilege() != null) {
            holder.privilegeTitle.setText(message.getPrivilege().title);
            holder.privilege.setText(message.getPrivilege().content);
        }

        if (message.getNextTarget() != null) {
            holder.nextLevelTargetTitle.setText(message.getNextTarget().title);
            // Concatenating with an empty string selects the CharSequence overload; setText(int)
            // would treat the number as a string resource id. Example: num 500 shows "500".
            holder.nextLevelTarget.setText("" + message.getNextTarget().content.num);
            // icon is a drawable resource id drawn to the left of the number. The three zeros mean
            // no top, right or bottom drawable.
            holder.nextLevelTarget.setCompoundDrawablesWithIntrinsicBounds(message.getNextTarget().content.icon, 0, 0, 0);
        }

        if (message.getRichNextLevel() != null) {
            holder.nextLevelRichTitle.setText(message.getRichNextLevel().title);
            holder.nextLevelRichIcon.setImageResource(LevelResources.getLevelIcon((Integer) message.getRichNextLevel().content));
        }

        if (message.getPrivilegeRichNextLevel() != null) {
            holder.nextLevelPrivilegeTitle.setText(message.getPrivilegeRichNextLevel().title);
            holder.nextLevelPrivilege.setText(message.getPrivilegeRichNextLevel().content);
        }

        // A new listener replaces the old one on every bind, so a recycled view never keeps an
        // earlier row's action.
        holder.topMsgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity_.intent(context).url(ApiUrls.redirectRichRankUrl).start();
            }
        });

        return view;
    }

    /**
     * Each optional part is shown or hidden in both branches. A view recycled from a row that had
     * the part therefore does not keep showing that row's text.
     */
    private View bindLevelUpView(LevelUpMessage message, View convertView) {
        LevelUpViewHolder holder;
        View view = null;

        if (convertView == null) {
            view = inflater.inflate(R.layout.view_yzgf_levelup_item, null);
            holder = new LevelUpViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (LevelUpViewHolder) convertView.getTag();
        }

        holder.titleView.setText(message.getTitle());
        holder.timeView.setText(TimeUtil.formatDateTime(message.getTime()));
        holder.topMsgTime.setText(message.getMsgTime());

        if (message.getLevel() != null) {
            holder.currentLevelTitle.setVisibility(View.VISIBLE);
            holder.currentLevel.setVisibility(View.VISIBLE);

            holder.currentLevelTitle.setText(message.getLevel().title);
            holder.currentLevel.setText(message.getLevel().content);
        } else {
            holder.currentLevelTitle.setVisibility(View.GONE);
            holder.currentLevel.setVisibility(View.GONE);
        }

        if (message.getNextLevelTarget() != null) {
            holder.nextLevelTitle.setVisibility(View.VISIBLE);
            holder.nextLevel.setVisibility(View.VISIBLE);

            holder.nextLevelTitle.setText(message.getNextLevelTarget().title);
            holder.nextLevel.setText(message.getNextLevelTarget().content);
        } else {
            holder.nextLevelTitle.setVisibility(View.GONE);
            holder.nextLevel.setVisibility(View.GONE);
        }

        // TextUtils.isEmpty counts both null and "" as empty, so the tip is hidden in either case.
        if (!TextUtils.isEmpty(message.getContent())) {
            holder.tipsView.setVisibility(View.VISIBLE);
            holder.tipsView.setText(message.getContent());
        } else {
            holder.tipsView.setVisibility(View.GONE);
        }

        return view;
    }

    private View bindImportantHelperView(ImportantHelperReplaceMessage message, View convertView) {
        ImportantHelperViewHolder holder;
        View view = null;

        if (convertView == null) {
            view = inflater.inflate(R.layout.view_yzgf_important_helper_replace_item, null);
            holder = new ImportantHelperViewHolder(view);
            view.setTag(holder);
            // ImportantHelperViewHolder does not look this view up itself, so it is assigned here,
            // once per inflated view. Recycled holders already carry it.
            holder.tipsView = (TextView) view.findViewById(R.id.tv_tips);
        } else {
            view = convertView;
            holder = (ImportantHelperViewHolder) convertView.getTag();
        }

        holder.titleView.setText(message.getTitle());
        holder.timeView.setText(TimeUtil.formatDateTime(message.getTime()));
        holder.tipsView.setText(message.getColorfulString());

        return view;
    }

    /**
     * Every section except the free-diamond one is dereferenced without a null check. The message
     * must carry all of them, or a NullPointerException is thrown.
     */
    private View bindRechargeSuccessView(RechargeSuccessMessage message, View convertView) {
        RechargeSuccessViewHolder holder;
        View view = null;

        if (convertView == null) {
            view = inflater.inflate(R.layout.view_yzgf_recharge_success_item, null);
            holder = new RechargeSuccessViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (RechargeSuccessViewHolder) convertView.getTag();
        }

        holder.titleView.setText(message.getTitle());
        holder.timeView.setText(TimeUtil.formatDateTime(message.getTime()));

        holder.rechargeMoneyTitle.setText(message.getRechargeMoney().title);
        holder.rechargeMoney.setText(message.getRechargeMoney().content);
        holder.rechargeTypeTitle.setText(message.getRechargeType().title);
        holder.rechargeType.setText(message.getRechargeType().content);
        holder.dealOrderTitle.setText(message.getDealOrder().title);
        holder.dealOrder.setText(message.getDealOrder().content);
        holder.rechargeDiamondTitle.setText(message.getRechargeDiamond().title);
        holder.rechargeDiamond.setText("" + message.getRechargeDiamond().content.num);
        holder.rechargeDiamond.setCompoundDrawablesWithIntrinsicBounds(message.getRechargeDiamond().content.icon, 0, 0, 0);

        //赠送钻石
        if (message.getFreeOfCharge().content.num > 0) {
            // The free-diamond row appears only for a positive amount. For example, num 20 shows
            // "20" with its icon, while 0 or less sets the whole row GONE.
            holder.freeOfChargeLayout.setVisibility(View.VISIBLE);
            holder.freeOfChargeTitle.setText(message.getFreeOfCharge().title);
            holder.freeOfCharge.setText("" + message.getFreeOfCharge().content.num);
            holder.freeOfCharge.setCompoundDrawablesWithIntrinsicBounds(message.getFreeOfCharge().content.icon, 0, 0, 0);
        } else {
            holder.freeOfChargeLayout.setVisibility(View.GONE);
        }

        holder.chargeTimeTitle.setText(message.getChargeTime().title);
        holder.chargeTime.setText(message.getChargeTime().content);
        holder.kindlyReminderTitle.setText(message.getKindlyReminder().title);
        holder.kindlyReminder.setText(message.getKindlyReminder().content);

        return view;
    }

    /**
     * Every section goes through bindItemTexts, so a missing section leaves its two views
     * unchanged instead of throwing.
     */
    private View bindRechargeFailView(RechargeFailMessage message, View convertView) {
        RechargeFailViewHolder holder;
        View view = null;

        if (convertView == null) {
            view = inflater.inflate(R.layout.view_yzgf_recharge_fail_item, null);
            holder = new RechargeFailViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (RechargeFailViewHolder) convertView.getTag();
        }

        holder.titleView.setText(message.getTitle());
        holder.timeView.setText(TimeUtil.formatDateTime(message.getTime()));

        bindItemTexts(holder.rechargeMoneyTitle, holder.rechargeMoney, message.getRechargeMoney());
        bindItemTexts(holder.dealOrderTitle, holder.dealOrder, message.getDealOrder());
        bindItemTexts(holder.causeTitle, holder.cause, message.getCause());
        bindItemTexts(holder.rechargeTimeTitle, holder.rechargeTime, message.getRechargeTime());
        bindItemTexts(holder.kindlyReminderTitle, holder.kindlyReminder, message.getKindlyReminder());

        return view;
    }

    private View bindLiveOverView(LiveOverMessage message, View convertView) {
        LiveOverViewHolder holder;
        View view = null;

        if (convertView == null) {
            view = inflater.inflate(R.layout.view_yzgf_rich_live_over_item, null);
            holder = new LiveOverViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (LiveOverViewHolder) convertView.getTag();
        }

        holder.titleView.setText(message.getTitle());
        holder.timeView.setText(TimeUtil.formatDateTime(message.getTime()));

        holder.charmRankChanges.setText(message.getContent());
        bindItemTexts(holder.liveDurationTitle, holder.liveDuration, message.getLiveDuration());
        bindItemTexts(holder.receivedZhaiquanTitle, holder.receivedZhaiquan, message.getReceivedZhaiquan());
        bindItemTexts(holder.onlookersTitle, holder.onlookers, message.getOnlookers());
        bindItemTexts(holder.increasedFollowTitle, holder.increasedFollow, message.getIncreasedFollow());
        // Passing a null title view makes bindItemTexts write only the content text.
        bindItemTexts(null, holder.liveOverTips, message.getLiveOverTips());

        // These two writes run after the bindItemTexts calls, so they replace any duration and
        // onlookers titles the message carried: the duration title is blanked, and the onlookers
        // title becomes a fixed string. Moving them above those calls would let the message's
        // titles show instead.
        holder.liveDurationTitle.setText("");
        holder.onlookersTitle.setText("人围观");
        // Replaced on every bind. The gift screen is started without any data from this message.
        holder.receiveGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GiftNewsActivity_.intent(context).start();
            }
        });

        return view;
    }

    private View bindRankView(RankMessage message, View convertView) {
        RankViewHolder holder;
        View view = null;

        if (convertView == null) {
            view = inflater.inflate(R.layout.view_yzgf_rank_item, null);
            holder = new RankViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (RankViewHolder) convertView.getTag();
        }

        holder.timeView.setText(TimeUtil.formatDateTime(message.getTime()));
        holder.titleView.setText(message.getTitle());
        bindItemTexts(holder.rankTitle, holder.rank, message.getRank());

        // The change item carries a hex colour without the leading '#', so "FF5500" becomes
        // "#FF5500". Color.parseColor throws IllegalArgumentException for text it cannot parse,
        // and a null change item throws NullPointerException.
        holder.changed.setTextColor(Color.parseColor("#" + message.getChange().content.color));
        holder.changed.setText(message.getChange().content.content);

        bindItemTexts(holder.valueTitle, holder.value, message.getValue());
        holder.tips.setText(message.getColorfulString());
        // The left drawable is the level icon for getTopLevel, and the right one is a fixed arrow.
        // A 0 means no drawable on that side.
        holder.tips.setCompoundDrawablesWithIntrinsicBounds(LevelResources.getLevelIcon(message.getTopLevel()), 0,
                R.mipmap.icon_yz_notify_right_arrow, 0);

        return view;
    }

    //items[标题 内容,标题 内容,标题 内容]
    private View bindGeneralView(final GeneralMessage message, View convertView) {
        // Serves types 8 and 9. The row view is built in code rather than inflated, and its holder
        // class comes from PushMessageAdapter.
        View view = null;
        PushMessageAdapter.MultiLineViewHolder holder;

        if (convertView == null) {
            view = new YaZhai_Msg_Multi_Line_View(context);
            holder = new PushMessageAdapter.MultiLineViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (PushMessageAdapter.MultiLineViewHolder) view.getTag();
        }

        holder.titleView.setText(message.getTitle());
        holder.contentView.setText(message.getContent());
        holder.timeView.setText(message.getMsgTime());
        holder.dateView.setText(TimeUtil.formatDateTime(message.getTime()));

        List<NotifyMessage.Item<NotifyMessage.GeneralContent>> items = message.getItems();
        // getItems must not return null. An empty list leaves the container with no entries.
        int len = items.size();

        // 初始化条目的布局参数
        LinearLayout.LayoutParams timeParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // getDimension returns pixels as a float, and the cast truncates, so 7.5 becomes 7. Only
        // the top margin is set, and one params object is shared by every entry after the first.
        timeParam.setMargins(0, (int) YzApplication.appContext.getResources().getDimension(R.dimen.margin_smaller), 0, 0);
        // A recycled view still holds the previous row's entries, so they are removed before the
        // new ones are added. Entry views are created fresh on every bind.
        holder.itemsContainer.removeAllViews();

        for (int i = 0; i < len; i++) {
            NotifyMessage.Item<NotifyMessage.GeneralContent> item = items.get(i);

            YaZhai_Msg_Item_View itemHolder = new YaZhai_Msg_Item_View(context);
            itemHolder.contentView.setText(item.content.content);
            itemHolder.titleView.setText(item.title);

            // A blank colour is skipped, and the new entry view keeps its default text colour.
            // Otherwise "#" is prefixed before parsing, as in bindRankView.
            if (!StringUtils.isBlank(item.content.color)) {
                itemHolder.contentView.setTextColor(Color.parseColor(("#" + item.content.color).toString().trim()));
            }

            // The first entry gets default params with no top margin, so spacing appears only
            // between entries. Three entries give two gaps.
            if (i == 0) {
                holder.itemsContainer.addView(itemHolder);
            } else {
                holder.itemsContainer.addView(itemHolder, timeParam);
            }
        }

        holder.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only type 9 reacts to a tap. A type 8 row still gets a listener, but it does
                // nothing.
                if (message.getType() == 9) { // 跳转到收益管理界面
                    MyIncomeActivity_.intent(context).start();
                }
            }
        });

        return view;
    }

    /**
     * Rows outside types 0 to 9 appear as an empty TextView. The message is not read, and any
     * convertView is returned unchanged.
     */
    private View createDefaultView(NotifyMessage message, View convertView) {
        if (convertView == null) {
            convertView = new TextView(context);
            return convertView;
        } else {
            return convertView;
        }
    }

    /**
     * A null title view, content view or item skips the matching write and leaves that view's
     * current text. Only Item<String> fits, so items with other content, such as diamond amounts
     * or the rank change, are bound directly instead.
     */
    private void bindItemTexts(TextView title, TextView content, NotifyMessage.Item<String> item) {
        if (title != null && item != null) {
            title.setText(item.title);
        }

        if (content != null && item != null) {
            content.setText(item.content);
        }
    }

    /**
     * Reverses the batch and then inserts it above the current rows, so the batch's last element
     * ends up on top. Example: rows [A, B] and argument [X, Y, Z] give [Z, Y, X, A, B]. The
     * argument is reversed in place and must not be null. Observers are not notified, so new rows
     * appear only after notifyDataSetChanged.
     */
    public void prependMessages(List<NotifyMessage> messages) {
        if (this.messages == null) {
            this.messages = new ArrayList<>();
        }

        Collections.reverse(messages);
        this.messages.addAll(0, messages);
    }


    /**
     * Holds the title and time views that every layout shares. Subclass field initializers run
     * after this constructor returns, so their findView calls already see itemView set.
     */
    private static class BaseViewHolder {
        View itemView;
        TextView timeView;
        TextView titleView;

        public BaseViewHolder(View view) {
            itemView = view;
            timeView = (TextView) findView(R.id.yazhai_msg_time);
            titleView = (TextView) findView(R.id.top_msg_title);
        }

        /**
         * Searches only inside this row's view. It returns null when the layout lacks the id, and
         * the callers' casts pass that null through.
         */
        View findView(int resId) {
            return itemView.findViewById(resId);
        }
    }


    /**
     * The constructor leaves tipsView null, and bindImportantHelperView fills it in.
     */
    private static class ImportantHelperViewHolder extends BaseViewHolder {
        TextView tipsView;

        public ImportantHelperViewHolder(View view) {
            super(view);
        }
    }

    private static class RichLevelUpViewHolder extends BaseViewHolder {
        TextView topMsgTime = (TextView) findView(R.id.top_msg_time);
        TextView currentRichTitle = (TextView) findView(R.id.tv_current_rich_title);
        ImageView currentRichIcon = (ImageView) findView(R.id.iv_current_rich);

        TextView privilegeTitle = (TextView) findView(R.id.tv_privilege_title);
        TextView privilege = (TextView) findView(R.id.tv_privilege);

        TextView nextLevelTargetTitle = (TextView) findView(R.id.tv_next_level_target_title);
        TextView nextLevelTarget = (TextView) findView(R.id.tv_next_level_target);

        TextView nextLevelRichTitle = (TextView) findView(R.id.tv_next_level_rich_title);
        ImageView nextLevelRichIcon = (ImageView) findView(R.id.iv_next_level_rich);

        TextView nextLevelPrivilegeTitle = (TextView) findView(R.id.tv_next_level_privilege_title);
        TextView nextLevelPrivilege = (TextView) findView(R.id.tv_next_level_privilege);

        /**
         * Tapping it opens the rich rank page. The cast requires ll_top_msg in the layout to be a
         * LinearLayout.
         */
        LinearLayout topMsgLayout = (LinearLayout) findView(R.id.ll_top_msg);

        public RichLevelUpViewHolder(View view) {
            super(view);
        }
    }

    private static class LevelUpViewHolder extends BaseViewHolder {
        TextView topMsgTime = (TextView) findView(R.id.top_msg_time);
        TextView currentLevelTitle = (TextView) findView(R.id.tv_current_level_title);
        TextView currentLevel = (TextView) findView(R.id.tv_current_level);

        TextView nextLevelTitle = (TextView) findView(R.id.tv_next_level_title);
        TextView nextLevel = (TextView) findView(R.id.tv_next_level);

        TextView tipsView = (TextView) findView(R.id.tv_tips);

        public LevelUpViewHolder(View view) {
            super(view);
        }
    }

    // 充值失败
    private static class RechargeFailViewHolder extends BaseViewHolder {
        TextView rechargeMoneyTitle = (TextView) findView(R.id.tv_recharge_money_title);
        TextView rechargeMoney = (TextView) findView(R.id.tv_recharge_money);

        TextView dealOrderTitle = (TextView) findView(R.id.tv_deal_order_title);
        TextView dealOrder = (TextView) findView(R.id.tv_deal_order);

        TextView causeTitle = (TextView) findView(R.id.tv_cause_title);
        TextView cause = (TextView) findView(R.id.tv_cause);
        TextView rechargeTimeTitle = (TextView) findView(R.id.tv_recharge_time_title);
        TextView rechargeTime = (TextView) findView(R.id.tv_recharge_time);

        TextView kindlyReminderTitle = (TextView) findView(R.id.tv_kindly_reminder_title);
        TextView kindlyReminder = (TextView) findView(R.id.tv_kindly_reminder);

        public RechargeFailViewHolder(View view) {
            super(view);
        }
    }

    // 充值成功
    private static class RechargeSuccessViewHolder extends BaseViewHolder {
        TextView rechargeMoneyTitle = (TextView) findView(R.id.tv_recharge_money_title);
        TextView rechargeMoney = (TextView) findView(R.id.tv_recharge_money);

        TextView rechargeTypeTitle = (TextView) findView(R.id.tv_recharge_type_title);
        TextView rechargeType = (TextView) findView(R.id.tv_recharge_type);

        TextView dealOrderTitle = (TextView) findView(R.id.tv_deal_order_title);
        TextView dealOrder = (TextView) findView(R.id.tv_deal_order);

        TextView rechargeDiamondTitle = (TextView) findView(R.id.tv_recharge_diamond_title);
        TextView rechargeDiamond = (TextView) findView(R.id.tv_recharge_diamond);

        /**
         * Shown or hidden as a whole for the free-diamond row.
         */
        RelativeLayout freeOfChargeLayout = (RelativeLayout) findView(R.id.rl_free_of_charge);
        TextView freeOfChargeTitle = (TextView) findView(R.id.tv_free_of_charge_title);
        TextView freeOfCharge = (TextView) findView(R.id.tv_free_of_charge);

        /**
         * Uses the same tv_recharge_time ids that the fail holder uses for rechargeTime.
         */
        TextView chargeTimeTitle = (TextView) findView(R.id.tv_recharge_time_title);
        TextView chargeTime = (TextView) findView(R.id.tv_recharge_time);

        TextView kindlyReminderTitle = (TextView) findView(R.id.tv_kindly_reminder_title);
        TextView kindlyReminder = (TextView) findView(R.id.tv_kindly_reminder);

        public RechargeSuccessViewHolder(View view) {
            super(view);
        }
    }

    // 直播结束
    private static class LiveOverViewHolder extends BaseViewHolder {
        TextView liveDurationTitle = (TextView) findView(R.id.tv_live_duration_title);
        TextView liveDuration = (TextView) findView(R.id.tv_live_duration);

        TextView receivedZhaiquanTitle = (TextView) findView(R.id.tv_received_zhaiquan_title);
        /**
         * The layout's view must be a YzTextView for this cast to succeed, but it is kept as a
         * plain TextView.
         */
        TextView receivedZhaiquan = (YzTextView) findView(R.id.ytv_received_zhaiquan);

        TextView onlookersTitle = (TextView) findView(R.id.tv_onlookers_title);
        TextView onlookers = (TextView) findView(R.id.tv_onlookers);

        TextView increasedFollowTitle = (TextView) findView(R.id.tv_increased_follow_title);
        YzTextView increasedFollow = (YzTextView) findView(R.id.ytv_increased_follow);

        TextView charmRankChanges = (TextView) findView(R.id.tv_charm_rank_changes);

        /**
         * Tapping it opens the gift screen; the listener is set in bindLiveOverView.
         */
        TextView receiveGift = (TextView) findView(R.id.tv_receive_gift);

        TextView liveOverTips = (TextView) findView(R.id.tv_live_over_tips);

        public LiveOverViewHolder(View view) {
            super(view);
        }
    }

    // 排名
    private static class RankViewHolder extends BaseViewHolder {
        TextView rankTitle = (TextView) findView(R.id.tv_rank_title);
        TextView rank = (TextView) findView(R.id.tv_rank);
        TextView changed = (TextView) findView(R.id.tv_changed);

        TextView valueTitle = (TextView) findView(R.id.tv_value_title);
        TextView value = (TextView) findView(R.id.tv_value);

        /**
         * Shows the coloured text, with a level icon and an arrow as compound drawables.
         */
        TextView tips = (TextView) findView(R.id.tv_tips);

        public RankViewHolder(View view) {
            super(view);
        }
    }
}
