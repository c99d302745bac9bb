/*
 * Shows one whiteboard room from the whiteboard SDK inside a fragment. initBoard stores the wanted
 * room uuid and token; joinRoom connects only once initView has marked the view ready, so a call
 * made before or after the view exists ends in a single join. joinedUuid marks the board being
 * joined, and the join promise checks it against the uuid it captured, so an answer for a board
 * that was replaced or released is disconnected rather than kept. The tool strip, colour row and
 * page bar write member state and scene changes to the current room, and do nothing while there is
 * none. Room callbacks drive the loading spinner and page indicator, and a kick or disconnect
 * clears the room.
 */
package io.drew.education.classroom.fragment;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.herewhite.sdk.AbstractRoomCallbacks;
import com.herewhite.sdk.Room;
import com.herewhite.sdk.RoomParams;
import com.herewhite.sdk.WhiteSdk;
import com.herewhite.sdk.WhiteSdkConfiguration;
import com.herewhite.sdk.WhiteboardView;
import com.herewhite.sdk.domain.Appliance;
import com.herewhite.sdk.domain.MemberState;
import com.herewhite.sdk.domain.Promise;
import com.herewhite.sdk.domain.RoomPhase;
import com.herewhite.sdk.domain.RoomState;
import com.herewhite.sdk.domain.SDKError;
import com.herewhite.sdk.domain.SceneState;

import io.drew.base.MyLog;
import io.drew.education.R;
import io.drew.education.base.BaseFragment;
import io.drew.education.classroom.widget.whiteboard.ApplianceView;
import io.drew.education.classroom.widget.whiteboard.ColorPicker;
import io.drew.education.classroom.widget.whiteboard.PageControlView;

/**
 * The class's whiteboard. The classroom screen hands it the teacher's board (room uuid and token)
 * with initBoard and whether the local user may draw with setWritable; either may come before the
 * view exists. While drawing is allowed the tool strip, the colour row (from the tool strip's
 * colour item) and the page bar show.
 */
public class WhiteBoardFragment extends BaseFragment {
    private static final String TAG = "WhiteBoardFragment";

    @BindView(R.id.white_board_view)
    WhiteboardView white_board_view;
    @BindView(R.id.appliance_view)
    ApplianceView appliance_view;
    @BindView(R.id.color_select_view)
    ColorPicker color_select_view;
    @BindView(R.id.page_control_view)
    PageControlView page_control_view;
    @BindView(R.id.pb_loading)
    ProgressBar pb_loading;

    /**
     * Built in initData on the bound board view; joinRoom calls into it, so initData must have run
     * before any join.
     */
    private WhiteSdk whiteSdk;
    /**
     * Set only in the join promise, and only while its uuid is still joinedUuid; null while
     * joining, after a failure, kick or disconnect, and after releaseBoard.
     */
    private Room room;
    /**
     * The board asked for; joining starts once the view exists.
     */
    private String uuid;
    private String roomToken;
    /**
     * The board being joined or joined, null when none.
     */
    private String joinedUuid;
    /**
     * Kept even without a room so that a room joined later is given the same permission in
     * joinRoom.
     */
    private boolean writable;
    /**
     * Set at the end of initView and cleared in onDestroyView; it gates joinRoom and showTools,
     * which touch bound views.
     */
    private boolean viewReady;

    private final AbstractRoomCallbacks roomCallbacks = new AbstractRoomCallbacks() {
        @Override
        public void onPhaseChanged(RoomPhase phase) {
            // Returns quietly when the progress bar is not bound, so a late phase event changes
            // nothing.
            if (pb_loading == null) return;
            boolean busy = phase == RoomPhase.connecting || phase == RoomPhase.reconnecting;
            pb_loading.setVisibility(busy ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onRoomStateChanged(RoomState modifyState) {
            if (modifyState != null && modifyState.getSceneState() != null) {
                showPage(modifyState.getSceneState());
            }
        }

        @Override
        public void onKickedWithReason(String reason) {
            MyLog.e(TAG, "kicked from the board: " + reason);
            // Clears room and joinedUuid but keeps uuid, so an initBoard with the same uuid no
            // longer equals joinedUuid and joins again.
            forgetRoom();
        }

        @Override
        public void onDisconnectWithError(Exception e) {
            MyLog.e(TAG, "board disconnected: " + (e != null ? e.getMessage() : null));
            forgetRoom();
        }
    };

    public WhiteBoardFragment() {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_white_board;
    }

    @Override
    protected void initData() {
        whiteSdk = new WhiteSdk(white_board_view, context, new WhiteSdkConfiguration(getString(R.string.whiteboard_app_identifier)));
    }

    @Override
    protected void initView() {
        pb_loading.setVisibility(View.GONE);
        color_select_view.setVisibility(View.GONE);
        appliance_view.setListener(new ApplianceView.OnApplianceListener() {
            @Override
            public void onApplianceSelected(String appliance) {
                color_select_view.setVisibility(View.GONE);
                MemberState state = new MemberState();
                // Any name the switch does not know becomes the pencil.
                state.setCurrentApplianceName(toSdkAppliance(appliance));
                if (room != null) room.setMemberState(state);
            }

            @Override
            public void onColorClick() {
                color_select_view.setVisibility(color_select_view.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        color_select_view.setListener(new ColorPicker.OnColorSelectListener() {
            @Override
            public void onColorSelected(int color) {
                color_select_view.setVisibility(View.GONE);
                MemberState state = new MemberState();
                // Only the RGB parts go to the SDK and alpha is dropped; for example 0xFF3366CC
                // becomes {51, 102, 204}.
                state.setStrokeColor(new int[]{Color.red(color), Color.green(color), Color.blue(color)});
                if (room != null) room.setMemberState(state);
            }
        });
        page_control_view.setListener(new PageControlView.PageControlListener() {
            @Override
            public void toStart() {
                if (room != null) room.setSceneIndex(0, null);
            }

            @Override
            public void toPrevious() {
                if (room != null) room.pptPreviousStep();
            }

            @Override
            public void toNext() {
                if (room != null) room.pptNextStep();
            }

            @Override
            public void toEnd() {
                if (room == null) return;
                // The last page is the scene count minus one, so 5 scenes go to index 4; an
                // unknown or empty scene list leaves the page as it is.
                SceneState state = room.getSceneState();
                if (state != null && state.getScenes() != null && state.getScenes().length > 0) {
                    room.setSceneIndex(state.getScenes().length - 1, null);
                }
            }
        });
        // Set after all listeners are attached, so anything joinRoom or showTools shows already
        // reacts to input.
        viewReady = true;
        showTools();
        // Joins only when initBoard ran before the view existed and nothing is joining yet.
        if (uuid != null && joinedUuid == null) {
            joinRoom();
        }
    }

    /**
     * Shows the board with this room uuid; the same board again is ignored, another one replaces it.
     */
    public void initBoard(String uuid, String roomToken) {
        // Compares with joinedUuid rather than uuid, so a board whose join failed or that was
        // kicked can be asked for again.
        if (TextUtils.isEmpty(uuid) || uuid.equals(joinedUuid)) return;
        this.uuid = uuid;
        this.roomToken = roomToken;
        // Before the view is ready the request is only stored; initView starts the join.
        if (viewReady) {
            joinRoom();
        }
    }

    /**
     * Whether the local user may draw (tools, colours and pages show only then).
     */
    public void setWritable(boolean writable) {
        this.writable = writable;
        if (room != null) {
            room.setWritable(writable, null);
            // Device input is blocked together with the write permission, so a read-only user
            // cannot draw locally either.
            room.disableDeviceInputs(!writable);
        }
        if (viewReady) showTools();
    }

    private void joinRoom() {
        // Disconnects the old room so at most one joined room is held; a join for another board
        // that is still pending is handled by the uuid check in the promise.
        if (room != null) {
            room.disconnect();
            room = null;
        }
        // Captured so that the promise compares against the board this call asked for, not a uuid
        // set later.
        final String target = uuid;
        // Marked before the asynchronous join, so a repeated initBoard for this uuid is ignored
        // while the join is pending.
        joinedUuid = target;
        pb_loading.setVisibility(View.VISIBLE);
        RoomParams params = new RoomParams(target, roomToken);
        params.setWritable(writable);
        whiteSdk.joinRoom(params, roomCallbacks, new Promise<Room>() {
            @Override
            public void then(Room joined) {
                // Released, or another board asked for, while this one was joining.
                if (!target.equals(joinedUuid)) {
                    joined.disconnect();
                    return;
                }
                room = joined;
                if (pb_loading != null) pb_loading.setVisibility(View.GONE);
                room.disableDeviceInputs(!writable);
                // setWritable may have been called while joining, so the joined room is brought in
                // line with the current value.
                if (writable != room.isWritable()) room.setWritable(writable, null);
                showPage(room.getSceneState());
                // Shows the room's current tool and colour in the strip; the colour is set only
                // when exactly three components come back.
                if (appliance_view != null) {
                    MemberState state = room.getMemberState();
                    appliance_view.setSelectedAppliance(state.getCurrentApplianceName());
                    int[] rgb = state.getStrokeColor();
                    if (rgb != null && rgb.length == 3) {
                        color_select_view.setSelectedColor(Color.rgb(rgb[0], rgb[1], rgb[2]));
                    }
                }
            }

            @Override
            public void catchEx(SDKError error) {
                MyLog.e(TAG, "joining board " + target + " failed: " + error.getMessage());
                // Only the current join clears the marker, so a failed join for a board already
                // replaced leaves the newer join alone.
                if (target.equals(joinedUuid)) {
                    // Lets the next initBoard with this uuid try again.
                    joinedUuid = null;
                }
                if (pb_loading != null) pb_loading.setVisibility(View.GONE);
            }
        });
    }

    private void showTools() {
        int visibility = writable ? View.VISIBLE : View.GONE;
        appliance_view.setVisibility(visibility);
        page_control_view.setVisibility(visibility);
        // When drawing is allowed the colour row keeps its state and opens only from the tool
        // strip's colour item.
        if (!writable) color_select_view.setVisibility(View.GONE);
    }

    private void showPage(SceneState state) {
        if (page_control_view == null || state == null) return;
        // A missing scene list counts as zero pages.
        int count = state.getScenes() != null ? state.getScenes().length : 0;
        page_control_view.setPageIndex(state.getIndex(), count);
    }

    private static String toSdkAppliance(String appliance) {
        switch (appliance) {
            case ApplianceView.TEXT:
                return Appliance.TEXT;
            case ApplianceView.ERASER:
                return Appliance.ERASER;
            case ApplianceView.SELECTOR:
                return Appliance.SELECTOR;
            case ApplianceView.RECTANGLE:
                return Appliance.RECTANGLE;
            case ApplianceView.ELLIPSE:
                return Appliance.ELLIPSE;
            case ApplianceView.PENCIL:
            default:
                return Appliance.PENCIL;
        }
    }

    /**
     * A touch on the board closes the colour row; the board itself still gets the touch.
     */
    boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Focus moves to the board on each press, not on move or release events.
            view.requestFocus();
            if (color_select_view != null && color_select_view.getVisibility() == View.VISIBLE) {
                color_select_view.setVisibility(View.GONE);
            }
        }
        return false;
    }

    /**
     * Unlike releaseBoard it does not disconnect and keeps uuid, since the SDK has already dropped
     * the room.
     */
    private void forgetRoom() {
        room = null;
        joinedUuid = null;
    }

    /**
     * Leaves the board. A later initBoard joins again.
     */
    public void releaseBoard() {
        if (room != null) {
            room.disconnect();
        }
        room = null;
        joinedUuid = null;
        // Clearing uuid stops a recreated view from rejoining in initView until a new initBoard
        // arrives.
        uuid = null;
    }

    @Override
    public void onDestroyView() {
        // Released first, then the view is marked not ready, so a later initBoard only stores the
        // board until initView runs again.
        releaseBoard();
        viewReady = false;
        super.onDestroyView();
    }
}
