/*
 * Form for a command red packet: the user enters a packet count, a chengzuan count and a command
 * text. The submit view is enabled only while all three are valid, and a click that passes the
 * base class validation sends the packet.
 */
package com.android.ohzb.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.base.BaseGivingRedPacketsFragment;
import com.android.ohzb.util.StringUtils;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_command_packets)
public class CommandRedPacketsFragment extends BaseGivingRedPacketsFragment {

    @ViewById
    protected EditText redPacketsCountEdit;
    @ViewById
    protected EditText chengzuanCountEdit;
    String commandText = "";
    @ViewById
    protected TextView submitView;
    @ViewById
    protected EditText commandEdit;
    @ViewById
    protected LinearLayout countContainer;

    @AfterViews
    protected void hideCountIfNeeded() {
        // In single chat the count row is hidden; isSingleChat comes from the base class.
        if (isSingleChat) {
            countContainer.setVisibility(View.GONE);
        }
    }

    @Click(R.id.tv_submit)
    protected void onSubmitClick() {
        // sendPacket gets 1 as its first argument, then the packet count, the chengzuan count and
        // the command text, which defaults to an empty string.
        if (validatePackets(chengzuanCountEdit, redPacketsCountEdit)) {
            sendPacket(1, readPacketCount(redPacketsCountEdit), readCount(chengzuanCountEdit), readText(commandEdit, ""));
        }
    }

    @AfterTextChange(R.id.edt_command)
    void onCommandChanged(TextView tv) {
        submitView.setEnabled(isSubmitEnabled());
    }

    private boolean isSubmitEnabled() {
        // For example, a packet count of 3 with a chengzuan count of 0 disables submit, and so
        // does a blank command.
        return readPacketCount(redPacketsCountEdit) > 0 && readCount(
                chengzuanCountEdit) > 0 && !StringUtils.isBlank((CharSequence) readText(commandEdit, ""));
    }

    @AfterTextChange(R.id.edt_red_packets_count)
    void onRedPacketsCountChanged(TextView ignored) {
        submitView.setEnabled(isSubmitEnabled());
    }

    @AfterTextChange(R.id.edt_chengzuan_count)
    void onChengzuanChanged(TextView ignored) {
        submitView.setEnabled(isSubmitEnabled());
        onRedPacketsCountChanged(chengzuanCountEdit);
    }
}
