/*
 * Lists tasks by group. TaskGroupAdapter loads and holds the groups, and a DataSetObserver
 * rebuilds the header list from group 0 with a TaskItemAdapter every time the data changes, so a
 * reload after claiming a reward also refreshes the header.
 */
package com.android.ohzb.ui.activity;

import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.android.ohzb.R;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.entity.TaskEntity;
import com.android.ohzb.ui.adapter.TaskGroupAdapter;
import com.android.ohzb.ui.adapter.TaskItemAdapter;
import com.android.ohzb.ui.view.ScrollListView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 任务：按组列出任务。第一组（带图标）显示在列表头部，其余各组由 TaskGroupAdapter 按组显示
 * （它把第一组的行隐藏）；领取奖励后重新加载时头部随之刷新。
 */
@EActivity(R.layout.activity_task_room)
public class TaskRoomActivity extends BaseActivity {

    @ViewById(R.id.lv_task_group)
    ListView groupListView;

    private ScrollListView firstGroupListView;
    private TaskGroupAdapter groupAdapter;

    @AfterViews
    void initViews() {
        // The header is inflated against the list without being attached, so it gets the list's
        // layout params; it is then added as a header that cannot be selected.
        firstGroupListView = (ScrollListView) LayoutInflater.from(this)
                .inflate(R.layout.view_task_room_header, groupListView, false);
        groupListView.addHeaderView(firstGroupListView, null, false);
        groupAdapter = new TaskGroupAdapter(this, null);
        // The observer is registered before loadTasks so that the first load's change notification
        // already builds the header.
        groupAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                showFirstGroup();
            }
        });
        groupListView.setAdapter(groupAdapter);
        groupAdapter.loadTasks();
    }

    private void showFirstGroup() {
        // With no groups, or a first group without a task list, the header is left with no
        // adapter.
        if (groupAdapter.getCount() > 0) {
            TaskEntity.ListBean first = (TaskEntity.ListBean) groupAdapter.getItem(0);
            if (first != null && first.getTasklist() != null) {
                // A new TaskItemAdapter is built on every change from the first group's current
                // task list.
                firstGroupListView.setAdapter(new TaskItemAdapter(groupAdapter, this,
                        first.getTasklist(), 0));
                return;
            }
        }
        firstGroupListView.setAdapter(null);
    }
}
