/*
 * A panel for finding one friend by number. The user types into a number-only field, and Enter
 * passes the text to a ContactSearchHandler. The handler later sends a SearchBean back through
 * dispatchResult, which calls showResult. showResult either fills a single result row or shows a
 * not-found message with the typed text highlighted. keyword (saved on Enter, compared in
 * getMatchHint) and searchResult (saved on a hit, returned on a row tap) carry state between these
 * steps.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.entity.SearchBean;
import com.android.ohzb.helper.LegacyImageLoader;
import com.android.ohzb.util.StringUtils;
import com.android.ohzb.util.UiUtils;
import com.android.ohzb.util.UrlUtils;

/**
 * 通讯录查找好友的Tab的视图
 * @单一职责：负责更新通讯录查找好友的Tab的UI处理，将实现的逻辑部分由Handler实现
 * @文件名：ContactSearchView.java
 * 
 */
public class ContactSearchView extends LinearLayout implements
		OnClickListener, OnKeyListener {

	private TextView cancelText;
	private EditText searchEdit;

	private View resultItem;

	private FaceImageView headView;
	private TextView titleText;
	private TextView subtitleText;
	private SexStarAgeView sexStarAgeView;
	private CircleTextView gradeText;

	private View resultList;
	private TextView emptyText;
	private ContactSearchHandler contactSearchHandler;
	private SearchBean searchResult;
	private RichBgWithIconView richBgView;
	private String keyword;

	public ContactSearchView(Context context) {
		super(context);
		initViews(context);
	}

	public ContactSearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		LayoutInflater.from(context).inflate(R.layout.view_contact_search, this);
		richBgView=(RichBgWithIconView)findViewById(R.id.friend_item_richbg_with_iconview);
		cancelText = (TextView) findViewById(R.id.tv_cancel);
		searchEdit = (EditText) findViewById(R.id.et_search);
		// 查询到的单个搜索结果
		resultItem = findViewById(R.id.result_item);
		headView = (FaceImageView) findViewById(R.id.head_view);
		titleText = (TextView) findViewById(R.id.tv_title);
		subtitleText = (TextView) findViewById(R.id.tv_subtitle);
		sexStarAgeView = (SexStarAgeView) findViewById(R.id.view_sex_star_age);
		gradeText = (CircleTextView) findViewById(R.id.circle_tv_user_grade);
		// Grade, sex/age and time start hidden. showResult makes only the grade visible, and only
		// on a hit.
		gradeText.setVisibility(INVISIBLE);
		sexStarAgeView.setVisibility(GONE);
		findViewById(R.id.tv_time).setVisibility(GONE);

		// 包含需要展示的EmptyView的列表
		resultList = findViewById(R.id.ll_result);
		emptyText = (TextView) findViewById(android.R.id.empty);

		cancelText.setOnClickListener(this);
		resultItem.setOnClickListener(this);
		searchEdit.setOnKeyListener(this);
		searchEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
	}

	public void setContactSearchHandler(ContactSearchHandler contactSearchHandler) {
		this.contactSearchHandler = contactSearchHandler;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_cancel:
			setVisibility(GONE);
			if (contactSearchHandler != null) {
				contactSearchHandler.onCancel();
			}

			break;
		case R.id.result_item:

			if (contactSearchHandler != null) {
				contactSearchHandler.onResultClick(searchResult);
			}
			break;
		}
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		if (visibility == VISIBLE) {
			searchEdit.requestFocus();
			UiUtils.showKeyboard(searchEdit);
		} 
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// The event's action is not checked, so both a key down and its key up reach this branch.
		// Returning false lets the EditText handle the key as usual.
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			if (contactSearchHandler != null) {
				keyword = searchEdit.getText().toString();
				contactSearchHandler.onSearch(keyword);
			}
		}
		return false;
	}

	public void showResult(SearchBean result) {
		
		// A hit needs code 1 and a non-null user. Anything else, including code 1 with a null
		// user, goes to the not-found branch. result itself must be non-null.
		if (result.getCode() == 1&&result.user!=null) {
			 
			 final SearchBean.ResultBean user = result.user;
			 LegacyImageLoader.loadThumbnail(headView, result.getFullPath(), user.sex);
			richBgView.setFaceBgAndLevelIconByLevel(user.level);
			 
			titleText.setText(UrlUtils.decodeIfSafe(user.nickname));
			// 设置匹配到的寨号或手机号
			subtitleText.setText(getMatchHint(result));
			// 设置等级
			gradeText.setVisibility(View.VISIBLE);
			// lev becomes text through string concatenation, so 12 is shown as "12".
			gradeText.setTextContent("" + result.user.lev);
			resultList.setVisibility(View.VISIBLE);
			subtitleText.setVisibility(View.VISIBLE);
			resultItem.setVisibility(View.VISIBLE);
			emptyText.setVisibility(View.GONE);
			// Saved so that a later tap on the row passes this result to onResultClick.
			searchResult = result;
		}else { // 查找不到对应的好友
			resultList.setVisibility(View.VISIBLE);
			resultItem.setVisibility(View.GONE);
			emptyText.setVisibility(View.VISIBLE);
			searchResult = null;
			// Spaces are removed, and the echo is capped at five characters plus "...". For
			// example, "1234 5678" becomes "12345678" (8 characters) and then "12345...".
			String s = searchEdit.getText().toString()
					.replace(" ", "");
			if(s.length()>5){
				s=s.substring(0, 5)+"...";
			}
			String string = getResources().getString(R.string.not_search) + "\""
					+ s + "\""
					+ getResources().getString(R.string.so_sad);
			// The highlight starts just past the first double quote in the message. That is where
			// s begins, as long as the not_search text contains no quote of its own.
			CharSequence highLightText = StringUtils.highlightWithDefaultColor(string,s,
					string.indexOf("\"") + 1);
			emptyText.setText(highLightText);

		}
	}
	/**
	 * 获取对方的匹配结果，即寨号或者手机号
	 * @param result
	 * @return String
	 */
	private String getMatchHint(SearchBean result){
		// Compares the saved keyword with the user's nickname, phone and uid, in that order, and
		// puts the matching label in front of it. If nothing matches it returns null, which
		// setText shows as empty text. keyword is only set in onKey, so a search from the field
		// must come first.
		String subHang=null;
		if(keyword.equals(result.user.nickname)){
			subHang="寨号:"+keyword;
		}else if(keyword.equals(result.user.phone)){
			subHang="手机号:"+keyword;
		}else if(keyword.equals(result.user.uid)){
			subHang="寨号:"+keyword;
		}
		return subHang;
	}

	/**
	 * Base for the search logic. Subclasses run the search in onSearch and report back through
	 * dispatchResult. dispatchResult does nothing until bindView has supplied the panel, so both
	 * setContactSearchHandler and bindView are needed for the round trip.
	 */
	public abstract static class ContactSearchHandler {
		private ContactSearchView owner;

		public void dispatchResult(SearchBean result) {
			if (owner != null) {
				owner.showResult(result);
			}
		}
		/**
		 * 对于这个类来说，只能指定其为一个ContactSearch View
		 * @param contactSearchView
		 */
		public void bindView(ContactSearchView contactSearchView) {
			this.owner = contactSearchView;
		}

		public abstract void onSearch(String condition);

		public abstract void onResultClick(SearchBean result);

		public abstract void onCancel();
	}
}
