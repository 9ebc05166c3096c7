/*
 * Shows the task list held by the host AcquireCoinActivity through an AcquireCoinTaskAdapter once
 * taskList is bound; the cast in initViews requires that activity as host.
 */
package com.android.ohzb.ui.fragment;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.android.ohzb.R;
import com.android.ohzb.entity.AcquireCoinTaskBean;
import com.android.ohzb.ui.adapter.AcquireCoinTaskAdapter;
import com.android.ohzb.ui.activity.AcquireCoinActivity;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_acquire_coin_task)
public class AcquireCoinTaskFragment extends Fragment {
    @ViewById(R.id.lv_task_list)
    ListView taskList;
    private List<AcquireCoinTaskBean.DataEntity> taskData;
    private AcquireCoinTaskAdapter adapter;

    @AfterViews
    void initViews() {
        taskData = ((AcquireCoinActivity)getActivity()).getTaskList();
        // The adapter receives the same list reference the activity returned.
        adapter = new AcquireCoinTaskAdapter(taskData, getActivity());
        taskList.setAdapter(adapter);
    }

}
