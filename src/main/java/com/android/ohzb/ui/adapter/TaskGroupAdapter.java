/*
 * Shows task groups as rows, each a title and a nested list whose items are drawn by a fresh
 * TaskItemAdapter. Each TaskItemAdapter receives this adapter and its row position, so after a
 * reward it can call loadTasks, which refetches the task list, swaps in the new items and redraws
 * every group.
 */
package com.android.ohzb.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.MainThreadCallback;
import com.android.ohzb.base.ListAdapter2;
import com.android.ohzb.entity.TaskEntity;
import com.android.ohzb.ui.view.ScrollListView;
import com.android.ohzb.util.ToastUtil;

import java.util.List;

public class TaskGroupAdapter extends ListAdapter2<TaskEntity.ListBean> {
    public TaskGroupAdapter(Context context, List<TaskEntity.ListBean> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TaskGroupHolder holder;
        // Inflate and attach a holder only for a new row; recycled rows reuse the holder stored in
        // their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_task_list, parent, false);
            holder = new TaskGroupHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TaskGroupHolder) convertView.getTag();
        }
        TaskEntity.ListBean bean = items.get(position);
        if (bean != null) {
            // The row at position 0 hides both its title and its nested list, though its item
            // adapter is still built below; every other row shows both.
            if (position == 0) {
                holder.listView.setVisibility(View.GONE);
                holder.titleView.setVisibility(View.GONE);
            } else {
                holder.listView.setVisibility(View.VISIBLE);
                holder.titleView.setVisibility(View.VISIBLE);
            }
            holder.titleView.setText(bean.getTaskType());
            // A new TaskItemAdapter is made on every bind, recycled rows included, and its
            // constructor removes tasks with a repeated pid from the list passed to it.
            TaskItemAdapter taskItemAdapter = new TaskItemAdapter(this, context, bean.getTasklist(), position);
            holder.listView.setAdapter(taskItemAdapter);
        }
        return convertView;
    }

    public void loadTasks() {
        ApiRequests.getTaskList(new MainThreadCallback<TaskEntity>() {
            @Override
            public void onSuccessMain(TaskEntity response) {
                // Items are replaced only when the response carries data; otherwise the current
                // list stays as it is and nothing is redrawn.
                if (response.httpRequestHasData()) {
                    items = response.getList();
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailureMain() {
                ToastUtil.showConnectError();
            }
        });
    }

    /**
     * Caches the title and nested list views so getView does not look them up on each bind.
     */
    private static class TaskGroupHolder {
        TextView titleView;
        ScrollListView listView;

        public TaskGroupHolder(View itemView) {
            titleView = (TextView) itemView.findViewById(R.id.task_title);
            listView = (ScrollListView) itemView.findViewById(R.id.task_list2);
        }
    }
}
