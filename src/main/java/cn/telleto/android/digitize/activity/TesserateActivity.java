/*
 * Runs a live camera word lookup. A background thread loads the English Tesseract data and reports
 * to the handler. Surface callbacks open the camera, configure the preview and map the on-screen
 * selection box into preview coordinates. While the press button is held, preview frames (at most
 * one every 500 ms after the last handled result) go to a single OcrTask, whose result comes back
 * as message 1001 and is shown on a card. The flags scanning, frozen, focused, cameraReady and
 * hasTrainedData decide whether decodeFrame starts a task, and FavoriteManager backs the favorite
 * icon and group dialogs.
 */
package cn.telleto.android.digitize.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.soldedor.base.evententrys.BaseEvent;
import cn.soldedor.dictionary.dict.LocalDictSearch;
import cn.soldedor.dictionary.inside.InsidePronounce;
import cn.soldedor.ui.baseview.BaseTextView;
import cn.soldedor.ui.baseview.FontImageView;
import cn.soldedor.ui.baseview.FontTextView;
import cn.telleto.android.digitize.base.BaseActivity;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;
import cn.telleto.android.digitize.reflect.ReflectTools;
import cn.telleto.android.digitize.view.AddScbDialog;

import welderex.hub.CameraHelper;
import welderex.hub.OcrResult;
import welderex.hub.OcrTask;
import welderex.hub.FavoriteManager;
import welderex.hub.ToastManager;
import welderex.hub.DensityUtils;
import welderex.hub.CommonUtils;
import welderex.hub.Analytics;
import welderex.hub.KeyUtils;
import welderex.hub.UserSettings;
import welderex.hub.AppLogger;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Real-time camera OCR lookup screen.
 *
 * <p>While the "press" button is held, preview frames are handed to an
 * {@link OcrTask} that recognizes the word inside the selection box; the
 * result is looked up and shown in the card area. Releasing the button
 * locks the current result.
 *
 * @see OcrTask
 */
public class TesserateActivity extends BaseActivity implements SurfaceHolder.Callback {

    /**
     * These codes must stay distinct from 1001, which the handler treats as a frame's OCR result.
     */
    private static final int MSG_HIDE_TIP = 101;       // hide tip
    private static final int MSG_CAMERA_ERROR = 102;   // camera initialization exception
    private static final int MSG_TESS_READY = 103;     // tesseract engine is ready
    private static final int MSG_TESS_ERROR = 104;     // tesseract engine initialization failed

    /**
     * With the failed-focus test in triggerAutoFocus, an unfocused camera is refocused only after
     * five empty results in a row, unless focusIntervalMs has already passed.
     */
    private static final int MIN_FAILED_FOCUS_COUNT = 5; // frames without a result before focusing again

    @BindView(R.id.iv_flash)
    ImageView ivFlash;

    @BindView(R.id.tv_tip)
    TextView tvTip;

    @BindView(R.id.iv_add_scb)
    FontTextView ivScb;

    @BindView(R.id.cameraLeftView)
    RelativeLayout cameraLeftView;

    /**
     * This is the result card: initView and onPressDown hide it, and showResult shows it for both
     * found and not-found results.
     */
    @BindView(com.mobile.auth.R.id.content)
    RelativeLayout content;

    @BindView(R.id.def_layout)
    ScrollView defLayout;

    @BindView(R.id.tv_press)
    TextView tvPress;

    @BindView(R.id.tv_title)
    BaseTextView tvTitle;

    @BindView(R.id.tv_def)
    BaseTextView tvDef;

    @BindView(R.id.ll_pron)
    LinearLayout llPron;

    @BindView(R.id.tts_audio)
    FontImageView ttsAudio;

    @BindView(R.id.tv_symbol)
    BaseTextView tvSymbol;

    @BindView(R.id.ll_detail)
    LinearLayout llDetail;

    @BindView(R.id.selectView)
    ImageView selectView;

    @BindView(R.id.tv_detail)
    TextView tvDetail;

    @BindView(R.id.mySurfaceView)
    SurfaceView mSurfaceView;

    @BindView(R.id.tv_no_result)
    BaseTextView noResult;

    @BindView(R.id.img_press)
    ImageView imgPress;

    @BindView(R.id.tes_bg)
    RelativeLayout tesserateBg;

    /**
     * A new task is started only when this is null or finished, so at most one frame is recognized
     * at a time; the handler resets it to null after each result.
     */
    private OcrTask ocrTask = null;  // decode the frame into OCR results

    private Camera camera = null;  // camera instance
    private boolean autoFocusSupported = false;   // whether auto-focus is supported
    /**
     * decodeFrame starts tasks only while this is true, so no frame is recognized before the first
     * successful auto-focus.
     */
    private boolean focused = false;  // whether the last auto-focus succeeded
    /**
     * Set on button release and cleared on press; while true, decodeFrame starts no new task.
     */
    private boolean frozen = false;   // the screen is frozen after the long-press ends
    private boolean scanning = false;  // whether preview frames are being recognized
    private boolean engineInitDone = false;  // tesseract engine initialization status
    /**
     * Written by the engine-loading thread; while false, decodeFrame ignores every frame.
     */
    private boolean hasTrainedData = false;  // whether the trained data file was found
    private boolean cameraReady = false;  // whether the camera is open for working
    private boolean flashOn = false;  // flash state

    private CameraHelper cameraHelper = null;
    private SurfaceHolder surfaceHolder;

    private long lastFocusTime = 0;   // time of last focus call
    /**
     * Maximum time between focus requests: once it has passed, triggerAutoFocus refocuses even if
     * the last focus succeeded.
     */
    private long focusIntervalMs = 3000L;
    private int failedFocusCount = 0;  // consecutive frames without a result
    /**
     * Updated only when the handler receives a result, so the 500 ms throttle counts from the last
     * finished recognition, not from the last frame.
     */
    private long lastFrameTime = 0L;  // last frame time, frame rate control
    /**
     * Filled in by setupCamera in preview-frame coordinates and passed to every OcrTask as the
     * region to recognize.
     */
    private Rect focusRect = new Rect();  // selection box in preview coordinates

    private int previewWidth = 0;  // preview width
    private int previewHeight = 0; // preview height,
    private int viewHeight = 0;
    private int viewWidth = 0;

    private Message pendingMessage;
    /**
     * currentUwid and currentKey are set by showResult and cleared on press; the favorite, detail
     * and audio actions read them.
     */
    private String currentUwid;
    private String currentKey;

    private OcrResult currentResult;

    /**
     * Records whether the last auto-focus succeeded.
     */
    private Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            // Only the latest outcome is kept; a failed focus blocks new OCR tasks until a later
            // focus succeeds.
            focused = success;
            AppLogger.trace(className, "autoFocusStatus: " + focused);
        }
    };

    /**
     * Called from the auto-hide runnable in showTip, from MSG_HIDE_TIP and on button release.
     */
    private void hideTip() {
        if (tvTip.getVisibility() == View.VISIBLE) {
            tvTip.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Settings initialization of the preview
     */
    private void setupCamera() {
        AppLogger.debug(className, "initCamera");
        try {
            // camera is null when surfaceCreated failed to open it; cameraReady then stays false
            // and only the tip is shown.
            if (camera == null) {
                showTip(getString(R.string.no_camera), false);
                return;
            }

            // This rotates only the on-screen preview for portrait use; callback frames stay in
            // sensor orientation, which is why widths and heights are swapped below.
            camera.setDisplayOrientation(90);  // screen orientation,
            autoFocusSupported = getPackageManager().hasSystemFeature(
                    PackageManager.FEATURE_CAMERA_AUTOFOCUS);  // auto-focus support

            // Camera's own parameters
            Camera.Parameters parameters = camera.getParameters();

            // The preview size is set to the surface's height by width, because the sensor's long
            // side lies along the portrait view's vertical axis.
            if (cameraHelper.needsPreviewResize(parameters, mSurfaceView.getWidth(),
                    mSurfaceView.getHeight())) {
                parameters.setPreviewSize(mSurfaceView.getHeight(),
                        mSurfaceView.getWidth());
                camera.setParameters(parameters);
            }
            camera.startPreview();
            cameraReady = true;

            // The box is 120 dp wide and 40 dp high, so 360 px by 120 px at a density of 3.
            int width = DensityUtils.dipToPx(self, 120.0F);

            int height = width / 3; // selection box is three times as wide as high
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) selectView
                    .getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            selectView.setLayoutParams(layoutParams);

            previewHeight = parameters.getPreviewSize().height;
            previewWidth = parameters.getPreviewSize().width;
            viewHeight = mSurfaceView.getHeight();
            viewWidth = mSurfaceView.getWidth();

            // The box is built already rotated into sensor axes: left/right run down the view from
            // cameraLeftView's top over the box height, and top/bottom span the box width centered
            // across the view. Example: view width 1080 and box width 360 give top = (1080 - 360)
            // / 2 = 360 and bottom = 720.
            focusRect.left = cameraLeftView.getTop();
            focusRect.top = (viewWidth - width) / 2;
            focusRect.right = focusRect.left + height;
            focusRect.bottom = focusRect.top + width;

            // Each edge is scaled from view pixels to preview pixels, with the preview's x axis
            // matched to the view height and its y axis to the view width. Example: left 600 with
            // previewWidth 1280 and viewHeight 1920 gives 400; top 360 with previewHeight 720 and
            // viewWidth 1080 gives 240.
            focusRect.left = Math.round((float) focusRect.left * previewWidth / viewHeight);
            focusRect.top = Math.round((float) focusRect.top * previewHeight / viewWidth);
            focusRect.right = Math.round((float) focusRect.right * previewWidth / viewHeight);
            focusRect.bottom = Math.round((float) focusRect.bottom * previewHeight / viewWidth);

        } catch (Exception e) {
            // If an exception comes before startPreview completes, cameraReady stays false and
            // decodeFrame later reports MSG_CAMERA_ERROR.
            e.printStackTrace();
        }
    }

    /**
     * Load the OCR engine asynchronously
     * <p>
     * The work runs on a new background thread; the outcome is posted to the handler.
     */
    private void loadOcrEngineAsync() {
        final Handler resultHandler = handler;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Without the English trained data the engine is never started; MSG_TESS_ERROR
                // disables the press button and every frame is ignored.
                hasTrainedData = cameraHelper.isTrainedDataPresent("eng.traineddata");

                if (hasTrainedData) {
                    try {
                        // A false return means initialization failed; either outcome sets
                        // engineInitDone in the handler, which unblocks the back key.
                        if (cameraHelper.initTessEngine(1, "eng")) {
                            resultHandler.sendEmptyMessage(MSG_TESS_READY);
                        } else {
                            resultHandler.sendEmptyMessage(MSG_TESS_ERROR);
                        }
                    } catch (ExceptionInInitializerError | Exception | NoClassDefFoundError e) {
                        resultHandler.sendEmptyMessage(MSG_CAMERA_ERROR);
                    }
                } else {
                    resultHandler.sendEmptyMessage(MSG_TESS_ERROR);
                }
            }
        }).start();
    }

    /**
     * Because && binds tighter than ||, a refocus happens when the last focus failed and at least
     * MIN_FAILED_FOCUS_COUNT empty results have arrived (or cameraHelper is null), or when more
     * than focusIntervalMs has passed since the last request. Example: pressing after 4 s idle
     * gives 4000 > 3000, so focus is requested. The timestamp and counter are reset only when
     * auto-focus is supported; exceptions from autoFocus are dropped.
     */
    private void triggerAutoFocus() {
        long currTime = System.currentTimeMillis();
        long elapsedMs = currTime - lastFocusTime;

        if (handler != null && (!focused && (cameraHelper == null
                || failedFocusCount >= MIN_FAILED_FOCUS_COUNT) || elapsedMs > focusIntervalMs)) {
            AppLogger.trace(className, "callFocus");
            try {
                if (autoFocusSupported) {
                    camera.autoFocus(autoFocusCallback);
                    lastFocusTime = System.currentTimeMillis();
                    failedFocusCount = 0;
                } else {
                    focused = true;
                }
            } catch (Exception ignore) {
            }
        }
    }

    private void showAddScbDialog(final int type, final String wordId, final String wordText,
            final String wordSource,
            final AddScbDialog.DismissCallback dismissCallback) {
        // Nothing opens for an empty id; Integer.valueOf below also requires a numeric id.
        if (CommonUtils.isEmpty(wordId)) {
            return;
        }

        // Confirming opens the create-group dialog, and dismissing that dialog reopens this one.
        // The two alternate until the user closes this one; dismissCallback is only handed along
        // between them.
        final AddScbDialog dialog = new AddScbDialog(self, 0, type, wordId,
                wordText, wordSource,
                new AddScbDialog.SelectionCallback() {
                    @Override
                    public void onAddCategory() {
                        showCreateCategoryDialog(wordId, type, wordText, wordSource,
                                dismissCallback);
                    }
                });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Only types 1 and 5 react, and only if the user made a selection. The favorite
                // state is read again and the icon refreshed with a toast; type 5 also passes 1 or
                // 0 to ReflectTools.updateUwidList.
                switch (type) {
                    case 1:
                        if (dialog.selected) {
                            boolean isFavorite = FavoriteManager.getInstance().isFavorite(type,
                                    Integer.valueOf(wordId));
                            updateFavoriteIcon(isFavorite);
                        }
                        break;
                    case 5:
                        if (dialog.selected) {
                            boolean isSelected = FavoriteManager.getInstance().isFavorite(type,
                                    Integer.valueOf(wordId));
                            updateFavoriteIcon(isSelected);
                            ReflectTools.updateUwidList(wordId, isSelected ? 1 : 0);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        dialog.show();
    }

    /**
     * Display the hint message.
     */
    private void showTip(String tip, boolean autoHide) {
        tvTip.setText(tip);
        tvTip.setVisibility(View.VISIBLE);
        // An auto-hidden tip goes away after 2000 ms; other tips stay until hideTip runs, e.g. on
        // button release.
        if (autoHide) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideTip();
                }
            }, 2000);
        }
    }

    /**
     * Show recognized results on the card
     */
    private void showResult(OcrResult result) {
        content.setVisibility(View.VISIBLE);

        // Stored so the audio button and onResume can reach the entry later.
        currentResult = result;
        if (result.item != null) {
            defLayout.setVisibility(View.VISIBLE);
            noResult.setVisibility(View.GONE);

            // An entry with a non-empty pword is replaced by the entry found for its parent id, so
            // the title, definition and favorite state below all refer to the parent.
            if (!CommonUtils.isEmpty(result.item.getInsideData().getPword())) {
                result.item = LocalDictSearch.getInstance()
                        .searchByUwid(result.item.getInsideData().getParentId());
            }
            String word = result.item.getInsideData().getWord();
            tvTitle.setText(
                    CommonUtils.fromHtml(KeyUtils.formatKey(word)));

            tvDef.refreshStyle();
            // The user's definition-type setting picks which definition is shown; a null
            // definition clears the text instead of leaving the previous word's.
            int defType = UserSettings.getInstance().getDefineMode();
            Spannable spannable = result.item.getDefine(defType);
            if (spannable != null) {
                tvDef.setText(spannable);
            } else {
                tvDef.setText("");
            }
            currentUwid = result.item.getUwid();
            currentKey = result.item.getKey();
            // An empty uwid counts as not favorite and hides both the detail row and the favorite
            // icon; a non-empty uwid must parse as an integer.
            boolean hasFavorite = !CommonUtils.isEmpty(currentUwid) && FavoriteManager.getInstance()
                    .isFavorite(1, Integer.parseInt(currentUwid));
            if (hasFavorite) {
                ivScb.setIconColor(getResources().getColor(R.color.word_in_scb));
                ivScb.setIconText(getResources().getString(R.string.icon_favorite));
            } else {
                ivScb.setIconColor(getResources().getColor(R.color.word_not_in_scb));
                ivScb.setIconText(getResources().getString(R.string.icon_unfavorite));
            }
            ivScb.invalidate();

            if (!CommonUtils.isEmpty(currentUwid)) {
                llDetail.setVisibility(View.VISIBLE);
                ivScb.setVisibility(View.VISIBLE);
            } else {
                llDetail.setVisibility(View.GONE);
                ivScb.setVisibility(View.GONE);
            }

            // Only the first pronunciation is used: the audio icon shows when the list is
            // non-empty, and its symbol shows only if the symbol is non-empty.
            List<InsidePronounce> insidePronounceList = result.item.getInsideData()
                    .getPronounceList();
            if (!CommonUtils.isEmptyList(insidePronounceList)) {
                ttsAudio.setVisibility(View.VISIBLE);
                tvSymbol.refreshStyle();
                if (!CommonUtils.isEmpty(insidePronounceList.get(0).getSymbol())) {
                    tvSymbol.setVisibility(View.VISIBLE);
                    tvSymbol.setText(CommonUtils.fromHtml(insidePronounceList.get(0).getSymbol()));
                } else {
                    tvSymbol.setVisibility(View.GONE);
                }
            } else {
                ttsAudio.setVisibility(View.GONE);
                tvSymbol.setVisibility(View.GONE);
            }
        } else {
            // No entry: the card still shows, with the result's message as title and every word
            // action hidden.
            noResult.refreshStyle();
            defLayout.setVisibility(View.GONE);
            noResult.setVisibility(View.VISIBLE);
            noResult.setText(getString(R.string.ocr_no_result));
            tvTitle.setText(result.message);
            llDetail.setVisibility(View.GONE);
            ttsAudio.setVisibility(View.GONE);
            tvSymbol.setVisibility(View.GONE);
            ivScb.setVisibility(View.GONE);
        }
    }

    /**
     * Decode the image and handle the status update
     */
    private void decodeFrame(byte[] data) {
        if (!hasTrainedData) {
            return;
        }
        // A frame that arrives while a task is running is dropped rather than queued.
        if (ocrTask == null || ocrTask.isFinished) {
            // The status determines whether a snapshot is needed or not
            if (cameraReady) {
                // Frames are recognized only while not frozen and after a successful focus; a
                // frame that fails this test is dropped without a message.
                if (!frozen && focused) {
                    ocrTask = new OcrTask(previewWidth, previewHeight, focusRect, handler);
                    ocrTask.execute(data);
                } else if (!frozen) {
                    triggerAutoFocus();
                }
            } else {
                // Frames are expected only after setupCamera has started the preview, so arriving
                // here means the camera is in a bad state and the screen is closed.
                handler.sendEmptyMessage(MSG_CAMERA_ERROR);
            }
        }
    }

    /**
     * Press the button to prepare for OCR
     */
    private void onPressDown() {
        // The old result is cleared first, so favorite, detail and audio actions have no word
        // until a new result arrives.
        this.scanning = true;
        this.frozen = false;
        failedFocusCount = 0;

        currentResult = null;
        currentUwid = null;
        currentKey = null;

        // A focus request at the start of each press; with no earlier focus, elapsed time exceeds
        // the interval and it always fires.
        triggerAutoFocus();

        tvPress.setText(getString(R.string.ocr_pressing));
        selectView.setImageResource(R.drawable.ic_add_white_24dp);
        imgPress.setImageResource(R.drawable.ic_circle_press_24dp);
        content.setVisibility(View.GONE);

        showTip(getString(R.string.ocr_2_lock), false);
    }

    /**
     * Also shows an add or remove toast, so it is meant for user-initiated changes;
     * refreshFavoriteIcon updates the icon silently.
     */
    private void updateFavoriteIcon(boolean hasFavorite) {
        if (hasFavorite) {
            ivScb.setIconColor(getResources()
                    .getColor(R.color.word_in_scb));
            ivScb.setIconText(getResources().getString(R.string.icon_favorite));
            ToastManager.getInstance().show(self,
                    getString(R.string.memo_addword_success), 1000);
        } else {
            ivScb.setIconColor(getResources()
                    .getColor(R.color.word_not_in_scb));
            ivScb.setIconText(getResources().getString(R.string.icon_unfavorite));
            ToastManager.getInstance().show(self,
                    getString(R.string.memo_delword_success), 1000);
        }

        ivScb.invalidate();
    }

    /**
     * Called from onResume to pick up changes made while another screen was in front; nothing
     * changes when no word is shown.
     */
    private void refreshFavoriteIcon() {
        if (currentResult != null && currentResult.item != null) {
            boolean isFavorite = !CommonUtils.isEmpty(currentUwid) && FavoriteManager.getInstance()
                    .isFavorite(1, Integer.parseInt(currentUwid));
            if (isFavorite) {
                ivScb.setIconColor(resolveColor(R.color.word_in_scb));
                ivScb.setIconText(getResources().getString(R.string.icon_favorite));
            } else {
                ivScb.setIconColor(
                        resolveColor(R.color.word_not_in_scb));
                ivScb.setIconText(getResources().getString(R.string.icon_unfavorite));
            }
        }
    }

    /**
     * Dismissing this dialog in any way (cancel, success or back) reopens the add dialog through
     * its dismiss listener.
     */
    private void showCreateCategoryDialog(final String wordId, final int type,
            final String wordText, final String wordSource,
            final AddScbDialog.DismissCallback dismissCallback) {
        Analytics.getInstance().onEvent("d3");
        AlertDialog.Builder builder = new AlertDialog.Builder(self, R.style.material_dialog);
        View view = LayoutInflater.from(self).inflate(R.layout.dialog_edittext_dialog, null);

        TextView cancel = view
                .findViewById(R.id.btn_card_group_dialog_cancel);
        TextView btnOK = view
                .findViewById(R.id.btn_card_group_dialog_sure);
        final EditText text = view
                .findViewById(R.id.et_card_group_name);
        builder.setView(view);

        final AlertDialog dialog = builder.create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showAddScbDialog(type, wordId, wordText, wordSource, dismissCallback);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A name is accepted only if, after trimming, it is non-empty, at most 8
                // characters, has no '*' and is not an existing group of this type; otherwise a
                // toast explains why and the dialog stays open.
                String cateName = text.getText().toString().trim();
                if (CommonUtils.isEmpty(cateName)) {
                    ToastManager.getInstance()
                            .show(getString(R.string.category_add_cateName_isNull));
                } else if (CommonUtils.isEmpty(cateName.trim())) {
                    ToastManager.getInstance()
                            .show(getString(R.string.category_add_cateName_isNull));
                } else if (cateName.length() > 8) {
                    ToastManager.getInstance()
                            .show(getString(R.string.category_add_cateName_maxLength));
                } else if (cateName.contains("*")) {
                    ToastManager.getInstance()
                            .show(getString(R.string.category_cateName_contain_stuff));
                } else if (FavoriteManager.getInstance().categoryExists(cateName, type)) {
                    ToastManager.getInstance().show(getString(R.string.category_exists));
                } else {
                    // The new group is created with the given type and 0 as its last argument;
                    // dismissing then returns to the add dialog, where the group can be picked.
                    FavoriteManager.getInstance().addCategory(cateName, type, 0);
                    ToastManager.getInstance().show(getString(R.string.category_add_success));
                    dialog.dismiss();
                }
            }
        });

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Shows the soft keyboard for the name field as soon as the dialog appears.
                InputMethodManager imm = (InputMethodManager) self
                        .getSystemService(self.INPUT_METHOD_SERVICE);
                imm.showSoftInput(text, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        dialog.show();
    }

    /**
     * Frames arrive continuously while the preview runs; this filter decides which ones reach
     * decodeFrame.
     */
    private Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            // Limit the frame rate
            if (scanning && (System.currentTimeMillis() - lastFrameTime) > 500) {
                // lastFrameTime starts at 0, so the first frame of the first press always passes
                // the 500 ms test.
                decodeFrame(data);  // Prepare an image snapshot at regular intervals
            }
        }

    };

    /**
     * Release the button to end the OCR process.
     */
    private void onPressUp() {
        // Freezing stops new tasks, but a task already running still posts its result and the
        // handler still shows it.
        this.scanning = false;
        this.frozen = true;  // snapshot the frozen screen
        tvPress.setText(getString(R.string.ocr_2_press));
        tvPress.setTextColor(resolveColor(R.color.base_white));
        imgPress.setImageResource(R.drawable.ic_circle_nopress_24dp);
        selectView.setImageResource(R.drawable.ic_lock_outline_black_24dp);
        hideTip();
    }

    @OnClick({R.id.iv_back, R.id.tts_audio, R.id.iv_flash, R.id.iv_add_scb, R.id.tv_detail})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_flash:
                // enableFlash returns whether the flash is now on, and flashOn becomes false only
                // when disableFlash reports success; the icon always follows flashOn.
                if (cameraHelper != null && camera != null) {
                    if (!flashOn) {
                        flashOn = cameraHelper.enableFlash(camera);
                    } else {
                        flashOn = !cameraHelper.disableFlash(camera);
                    }
                    ivFlash.setImageResource(flashOn ?
                            R.drawable.ic_flash_on_black_24dp :
                            R.drawable.ic_flash_off_black_24dp);
                }
                break;
            case R.id.tts_audio:
                // Reads currentResult.item directly, so this assumes a found result is on screen;
                // only the first pronunciation is played.
                List<InsidePronounce> insidePronounceList = currentResult.item
                        .getInsideData().getPronounceList();
                if (!CommonUtils.isEmptyList(insidePronounceList)) {
                    String language = insidePronounceList.get(0)
                            .getLang();
                    String path = insidePronounceList.get(0).getName();
                    String version = insidePronounceList.get(0).getVersion();
                    String symbol = insidePronounceList.get(0).getSymbol();
                    tvSymbol.setText(CommonUtils.fromHtml(CommonUtils.isEmpty(symbol)
                            ? "" : symbol));
                    playSound2(currentUwid, path, language, version, ttsAudio);
                }
                break;
            case R.id.iv_add_scb:
                // Integer.MAX_VALUE means no default group. A default group that is no longer
                // available is reset to that value so the user is asked to choose.
                int groupId = FavoriteManager.getInstance().getDefaultWordFid();
                if (groupId != Integer.MAX_VALUE &&
                        !FavoriteManager.getInstance()
                                .hasFolder(groupId, 1)) {
                    FavoriteManager.getInstance().setDefaultWordFid(Integer.MAX_VALUE);
                    groupId = Integer.MAX_VALUE;
                }
                if (groupId != Integer.MAX_VALUE) {
                    // With a usable default group, a word not yet saved is added there at once
                    // with a success toast; an already saved word opens the group dialog instead.
                    // currentUwid must be numeric here.
                    if (!FavoriteManager.getInstance().isFavorite(1,
                            Integer.valueOf(currentUwid))) {
                        FavoriteManager.getInstance()
                                .addFavorite(Integer.valueOf(currentUwid),
                                        FavoriteManager.getInstance().getDefaultWordFid(),
                                        1);
                        updateFavoriteIcon(true);
                        return;
                    } else {
                        showAddScbDialog(1, currentUwid,
                                null, null,
                                null);
                        break;
                    }
                } else {
                    showAddScbDialog(1, currentUwid, null,
                            null,
                            null);
                }
                break;
            case R.id.tv_detail:
                // The detail screen gets the current key and uwid, which are null if no word has
                // been found since the last press.
                Intent intent1 = new Intent(TesserateActivity.this, DetailActivity.class);
                intent1.putExtra("detail_title", currentKey);
                intent1.putExtra("detail_type", "detail_type_camera_search");
                intent1.putExtra("uwid", currentUwid);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        // This reassigns a view ButterKnife already bound; registering the callback starts the
        // surfaceCreated/surfaceChanged sequence that opens and configures the camera.
        mSurfaceView = findViewById(R.id.mySurfaceView);
        surfaceHolder = mSurfaceView.getHolder();
        surfaceHolder.addCallback(this);

        cameraHelper = CameraHelper.getInstance();

        tvPress.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Pressing starts scanning and releasing freezes it; the background switches with
                // each so the preview shows through only while scanning. Other actions are not
                // consumed.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    onPressDown();
                    tesserateBg.setBackgroundResource(R.color.base_transparent);
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    tesserateBg.setBackgroundResource(R.color.tess_bg);
                    onPressUp();
                    return true;
                }

                return false;
            }
        });

        content.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored until the handler gets MSG_TESS_READY or MSG_TESS_ERROR, which both set
        // engineInitDone; MSG_CAMERA_ERROR finishes the activity instead.
        if (!engineInitDone) {
            return;
        }

        super.onBackPressed();
    }

    /**
     * Initializes the OCR engine
     */
    public void initOcr() {
        loadOcrEngineAsync();
    }

    /**
     * Handles OCR results and engine/camera state messages.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 1001: // OCR result of a frame
                        // A null result first checks for a refocus and only then counts the
                        // failure, so the refocus rule sees the count from before this frame.
                        if (msg.obj == null) {
                            triggerAutoFocus();  // no result, refocus if needed
                            failedFocusCount++;
                        } else {
                            failedFocusCount = 0;
                            showResult((OcrResult) msg.obj);
                        }
                        // Setting the time and clearing ocrTask together reopen decodeFrame, but
                        // no new task starts within the next 500 ms.
                        lastFrameTime = System.currentTimeMillis();
                        ocrTask = null;
                        break;
                    case MSG_HIDE_TIP:
                        hideTip();
                        break;
                    case MSG_CAMERA_ERROR:
                        Toast.makeText(getApplicationContext(), "无法打开摄像头",
                                Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case MSG_TESS_READY:
                        engineInitDone = true;
                        // On success the tip hides itself after 2 s and the press button is
                        // enabled; on failure the tip stays and the button is disabled.
                        showTip(getString(R.string.ocr_tess_success), true);
                        tvPress.setEnabled(true);
                        break;
                    case MSG_TESS_ERROR:
                        engineInitDone = true;
                        showTip(getString(R.string.ocr_tess_error), false);
                        tvPress.setEnabled(false);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                // Any exception while handling a message is logged and dropped, so one bad result
                // does not crash the screen.
                AppLogger.error(className, e);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tess_two);
        // Views must be bound before initView, which uses the bound fields.
        ButterKnife.bind(this);
        initView();
        // Engine loading starts right away and runs alongside camera setup; no frame is decoded
        // until both have finished.
        initOcr();
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Pending tips and late OCR results are dropped; triggerAutoFocus checks for a null
            // handler and then does nothing.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        cameraReady = false;

        // Turns the torch off if it is still on and surfaceDestroyed has not yet released the
        // camera.
        if (flashOn && camera != null) {
            cameraHelper.disableFlash(camera);
        }
        if (cameraHelper != null && engineInitDone) {
            cameraHelper = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshFavoriteIcon();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open() with no argument opens the first back-facing camera. On failure the
            // camera is released and left null, so setupCamera only shows the no-camera tip.
            camera = Camera.open();
            camera.setPreviewDisplay(surfaceHolder);
            camera.setPreviewCallback(previewCallback);
        } catch (Exception e) {
            if (camera != null) {
                camera.release();
                camera = null;
            }

            AppLogger.error(className, e);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            // The preview callback is detached before stopping and releasing, so no frame reaches
            // decodeFrame with a released camera; flashOn is reset because releasing ends the
            // torch.
            camera.cancelAutoFocus();
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
            flashOn = false;
        }
    }

    @Subscribe
    public void onEventMainThread(BaseEvent event) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Runs on every surface size change, so the preview size and selection box are computed
        // again from the current surface dimensions.
        setupCamera();
    }
}
