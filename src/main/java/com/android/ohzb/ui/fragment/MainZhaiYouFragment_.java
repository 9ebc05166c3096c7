/*
 * Binds MainZhaiYouFragment's views by id and runs its setup methods, following the
 * AndroidAnnotations notifier pattern. onCreate briefly installs this fragment's notifier so that
 * init_ registers the fragment as its listener, then restores the previous notifier. onCreateView
 * keeps the root view and inflates the layout itself when the parent returns none. onViewCreated
 * fires the notifier, and onViewChanged looks up the views, then calls initViews and then
 * initRemarkPopup.
 */
package com.android.ohzb.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.ohzb.R;
import com.android.ohzb.ui.view.PullToRefreshSticktyExpandableView;
import com.android.ohzb.ui.view.ZhaiYouTopItemView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainZhaiYouFragment_
    extends MainZhaiYouFragment
    implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private View rootView_;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View findViewById(int id) {
    // Returns null before onCreateView has run or after onDestroyView, because lookups go through
    // the stored root.
    if (rootView_ == null) {
      return null;
    }
    return rootView_.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView_ == null) {
      rootView_ = inflater.inflate(R.layout.fragment_main_zhaiyou, container, false);
    }
    return rootView_;
  }

  @Override
  public void onDestroyView() {
    // The root is cleared so lookups stop returning views from a destroyed hierarchy.
    rootView_ = null;
    super.onDestroyView();
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    contactsItem = (ZhaiYouTopItemView) hasViews.findViewById(R.id.zhaiyou_contacts);
    addFriendItem = (ZhaiYouTopItemView) hasViews.findViewById(R.id.zhaiyou_add_friend);
    applyMsgItem = (ZhaiYouTopItemView) hasViews.findViewById(R.id.zhaiyou_apply_msg);
    listView = (PullToRefreshSticktyExpandableView) hasViews.findViewById(R.id.list_view);
    contentLayout = (LinearLayout) hasViews.findViewById(R.id.ll_content);
    initViews();
    initRemarkPopup();
  }
}
