package gameplay.casinomobile.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import gameplay.casinomobile.R;

/**
 * Right side panel with the betting buttons (cancel, undo, rebet, confirm), the video buttons and
 * the table-jump button. The betting buttons work only while the panel is enabled.
 */
public class RightPanel extends RelativeLayout {

    @BindView(R.id.btn_refresh) public Button btnRefresh;
    @BindView(R.id.btn_cancel) public Button btnCancel;
    @BindView(R.id.btn_rebet) public Button btnRebet;
    @BindView(R.id.btn_confirm) public Button btnConfirm;
    @BindView(R.id.btn_undo) public Button btnUndo;
    @BindView(R.id.btn_video) public Button btnVideo;
    @BindView(R.id.btn_exit_to_lobby) public Button btnExitToLobby;

    public RightPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_right_panel, this);
        ButterKnife.bind(this);
    }

    public void enable() {
        setEnabled(true);
    }

    public void disable() {
        setEnabled(false);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        btnCancel.setEnabled(enabled);
        btnRebet.setEnabled(enabled);
        btnConfirm.setEnabled(enabled);
        btnUndo.setEnabled(enabled);
    }
}
