/*
 * Builds developer menus as Dialogs inflated from R.layout.activity_debug, each filled with
 * tappable rows that addLineToDebugDialog appends to the ll_container LinearLayout.
 * showDebugDialog is the entry point: its rows open the server and channel submenus, reset
 * GuideMan's flags, run the leave-notice check on the top activity, or wipe local storage.
 * Choosing a server hands it to ServerUtil; choosing a different channel stores it in LocalStorage
 * and forces a restart. Each menu builds a fresh Dialog whose close button dismisses only that
 * dialog, so submenus open over the main menu.
 */
package io.drew.education.logic;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.drew.base.Global;
import io.drew.base.ToastManager;
import io.drew.education.R;
import io.drew.education.base.BaseActivity;
import io.drew.education.dialog.DialogHelper;
import io.drew.education.util.AppUtil;
import io.drew.education.util.LocalStorage;
import io.drew.education.util.ServerUtil;
import io.drew.education.util.ViewUtil;

import java.util.Arrays;
import java.util.List;

public class DebugMan {

    /**
     * Created eagerly during class initialization; getInstance just returns it.
     */
    private static DebugMan s_instance = new DebugMan();

    /**
     * Must be true for showDebugDialog to build anything; starts false.
     */
    private boolean isInited = false;

    public static DebugMan getInstance() {
        return s_instance;
    }

    public void init() {
    }

    public void showDebugDialog(final Context context) {

        if (!isInited) {
            return;
        }


        final Dialog debugDialog = new Dialog(context);
        debugDialog.setContentView(R.layout.activity_debug);

        LinearLayout llContainer = (LinearLayout) debugDialog.findViewById(R.id.ll_container);

        Button btnClose = (Button) debugDialog.findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                debugDialog.dismiss();
            }
        });

        // Rows appear in call order, and that order fixes their alternating background colours.
        addLineToDebugDialog(llContainer, "切换服务器", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChangeServerDialog(context);
            }
        });

        addLineToDebugDialog(llContainer, "切换渠道", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChangeChannelDialog(context);
            }
        });

        addLineToDebugDialog(llContainer, "重置新手引导", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuideMan.getIntance().clear();
                ToastManager.showShort("重置成功");
            }
        });

        addLineToDebugDialog(llContainer, "程序自测用的", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The top activity is cast to BaseActivity, so this throws ClassCastException when
                // an activity of another type is on top.
                DialogHelper.checkAndShowAskForLeaveDialogNotice((BaseActivity) ViewUtil.getTopActivity());
            }
        });

        addLineToDebugDialog(llContainer, "清空缓存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalStorage.clear();
                // Also wipes the separate "serviceNotice" preferences file; apply writes to disk
                // in the background, so the toast can show before the write finishes.
                Global.application.getSharedPreferences("serviceNotice", Context.MODE_PRIVATE).edit().clear().apply();
                ToastManager.showShort("清空成功");
            }
        });

        debugDialog.show();
    }

    private void showChangeServerDialog(Context context) {
        final Dialog debugDialog = new Dialog(context);
        debugDialog.setContentView(R.layout.activity_debug);

        LinearLayout llContainer = (LinearLayout) debugDialog.findViewById(R.id.ll_container);

        Button btnClose = (Button) debugDialog.findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                debugDialog.dismiss();
            }
        });

        // One row per URL from ServerUtil; each listener captures its own final loop variable, so
        // every row switches to its own server.
        List<String> serverNameList = ServerUtil.getServerList();

        for (final String serverUrl : serverNameList) {
            addLineToDebugDialog(llContainer,
                    String.format("点击切换到%s测试服", serverUrl.substring(8).split("\\.")[0]), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            changeServerUrl(serverUrl);
                        }
                    });
        }

        debugDialog.show();
    }

    private void showChangeChannelDialog(Context context) {
        final Dialog debugDialog = new Dialog(context);
        debugDialog.setContentView(R.layout.activity_debug);

        LinearLayout llContainer = (LinearLayout) debugDialog.findViewById(R.id.ll_container);

        Button btnClose = (Button) debugDialog.findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                debugDialog.dismiss();
            }
        });

        // Fixed set of channel names offered; here they serve only as labels and as the stored
        // value.
        List<String> channelList = Arrays.asList(
                "huawei_01",
                "xiaomi_01",
                "yyb_01",
                "yyb_02",
                "oppo_01",
                "vivo_01",
                "qh360sjzs_01",
                "sogou_01",
                "anzhi_01",
                "meizu_01",
                "chuizi_01",
                "bdsjzs_01",
                "zte_01",
                "sanxing_01",
                "lianxiang_01",
                "nuojiya_01",
                "nubiya_01",
                "android_mr_01",
                "google_play_01",
                "tt_app_android",
                "yiyun_01"
        );

        for (String channel : channelList) {
            // Here the channel travels through the row's tag rather than a captured variable; the
            // listener reads the tag at click time, so setting it after the row is created works.
            View view = addLineToDebugDialog(llContainer, String.format("点击切换到%s渠道", channel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String targetChanel = (String) v.getTag();
                    changeChannel(targetChanel);
                }
            });
            view.setTag(channel);
        }

        debugDialog.show();
    }

    private void changeChannel(String channel) {
        // Choosing the current channel does nothing, which avoids a needless restart.
        if (Global.channelName.equals(channel)) {
            return;
        }
        // The new channel is persisted under "cached_chanel" before the restart is forced.
        LocalStorage.setString("cached_chanel", channel);

        AppUtil.forceRestart();
    }


    private void changeServerUrl(String serverUrl) {
        ServerUtil.setUrlAndRestart(serverUrl);
    }

    /**
     * Appends one full-width row to the container, with the label on the left and an arrow icon on
     * the right, and returns it so callers can attach a tag. The background alternates by the
     * container's child count before the add: with no existing children the first row is #EEEEEE,
     * the second #CDCDCD and the third #EEEEEE again.
     */
    private View addLineToDebugDialog(LinearLayout windowContainer, String line, View.OnClickListener listener) {
        RelativeLayout relativeLayout = new RelativeLayout(windowContainer.getContext());
        relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // 行背景交替着色
        if (windowContainer.getChildCount() % 2 == 0) {
            relativeLayout.setBackgroundColor(Color.parseColor("#EEEEEE"));
        } else {
            relativeLayout.setBackgroundColor(Color.parseColor("#CDCDCD"));
        }

        // The row is attached before its children are built; the listener set at the end covers
        // the whole row, so a tap anywhere on it fires.
        windowContainer.addView(relativeLayout);

        {
            TextView textView = new TextView(windowContainer.getContext());
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

            textView.setLayoutParams(lp);
            textView.setText(line);
            textView.setTextColor(0xff666666);
            textView.setTextSize(ViewUtil.pt2px(10));
            relativeLayout.addView(textView);
        }

        {

            // Square icon of pt2px(10) pixels, pinned to the right edge and centred vertically
            // like the label.
            ImageView icon = new ImageView(windowContainer.getContext());
            int size = ViewUtil.pt2px(10);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    size,
                    size);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            icon.setLayoutParams(lp);
            icon.setImageResource(R.drawable.ic_right);
            relativeLayout.addView(icon);
        }

        relativeLayout.setOnClickListener(listener);

        return relativeLayout;
    }
}
