/*
 * Pulls the embedded images out of one PDF named by the FILE_PATH extra and lists them. Tapping an
 * image saves and removes it; the download button saves them all. Extraction runs on a new thread
 * through an RxJava Observable and writes the static extractedImages. Its completion, delivered on
 * the UI scheduler, copies those images into images, the list GalleryAdapter holds, then refreshes
 * the adapter or shows an empty view. initViews creates the CompositeDisposable that holds this
 * subscription, and onDestroy disposes it. SaveAllImagesTask writes every bitmap on a worker
 * thread, then closes the screen.
 */
package com.symedor.mobx.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.module.view.CustomRecyclerView;
import com.symedor.mobx.R;
import com.symedor.mobx.adapter.GalleryAdapter;
import com.symedor.mobx.interfaces.BaseView;
import com.symedor.mobx.utils.AdsUtils;
import com.symedor.mobx.utils.AppConfig;
import com.symedor.mobx.utils.AppUtils;
import com.symedor.mobx.utils.DialogUtils;
import com.symedor.mobx.utils.LogUtils.Logger;
import com.symedor.mobx.utils.PdfFileUtils;
import com.symedor.mobx.utils.rx.AppSchedulerProvider;
import com.symedor.mobx.utils.rx.SchedulerProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

public class ExtractedImagesActivity extends BaseActivity implements BaseView {
    @BindView(R.id.rvExtractedImg)
    CustomRecyclerView      rvExtractedImg;
    @BindView(R.id.ivBack)
    AppCompatImageView      ivBack;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView       tvToolbarTitle;
    @BindView(R.id.ivSelectAll)
    AppCompatImageView      ivSelectAll;
    @BindView(R.id.ivDownload)
    AppCompatImageView      ivDownload;
    @BindView(R.id.tbMain)
    Toolbar                 tbMain;
    @BindView(R.id.rlAds)
    RelativeLayout          rlAds;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout            llEmptyViewMain;

    /**
     * The adapter's backing list. onComplete fills it, saveImage shrinks it, and SaveAllImagesTask
     * iterates it.
     */
    ArrayList<Bitmap> images = new ArrayList<>();
    GalleryAdapter    adapter;
    private Toast             toast;
    private File              pdfFile;
    /**
     * Created in initViews; onDestroy relies on initViews having run.
     */
    private CompositeDisposable disposables;
    private Dialog              progressDialog;
    private String              TAG = "ExtractedImagesActivity";
    private SchedulerProvider   schedulerProvider;
    /**
     * Static, so it outlives this instance. The extraction thread writes it and onComplete reads
     * it on the UI side.
     */
    static ArrayList<Bitmap> extractedImages = new ArrayList<>();

    /**
     * position is the adapter position. With three images, tapping position 1 saves that bitmap,
     * removes it and leaves two. Removing the last one closes the screen.
     */
    private void saveImage(int position) {
        AppUtils.saveImage(images.get(position));
        showToast(getString(R.string.image_saved_location) + AppConfig.PDF_TO_IMAGES_DIR);
        images.remove(position);
        adapter.notifyDataSetChanged();
        if (images.isEmpty()) {
            finish();
        }
    }

    /**
     * Success emits a single "Done" and then completes. All exceptions are caught inside, so
     * despite the throws clause nothing escapes to onError.
     */
    private void extractImages(ObservableEmitter<String> emitter) throws Exception {
        try {
            ArrayList<Bitmap> bitmaps = PdfFileUtils.extractImages(pdfFile);
            if (bitmaps != null && !bitmaps.isEmpty()) {
                extractedImages = bitmaps;
            } else {
                // drop images left over from a previously opened PDF
                extractedImages = new ArrayList<>();
                showMessage(getString(R.string.no_images_found_in_pdf), true);
            }
            emitter.onNext("Done");
            emitter.onComplete();
        } catch (Exception ex) {
            ex.printStackTrace();
            // A failure still completes the stream instead of signalling an error, so onComplete
            // dismisses the dialog; it finds no images, whatever an earlier PDF left.
            extractedImages = new ArrayList<>();
            emitter.onComplete();
        }
    }

    private void showToast(String message) {
        // The previous toast is cancelled so repeated saves replace the message instead of queuing
        // behind it.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    private void initViews() {
        setupAds();
        tvToolbarTitle.setText(R.string.file_name);
        ivDownload.setImageResource(R.drawable.ic_download_icon);
        ivDownload.setVisibility(View.VISIBLE);
        setupStatusBar();
        tbMain.setPadding(0, getStatusBarHeight(this), 0, 0);
        // These two must exist before setupRecyclerView, because it calls loadPdf, which uses
        // both.
        disposables = new CompositeDisposable();
        schedulerProvider = new AppSchedulerProvider();
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        // The click passes the adapter position straight to saveImage.
        adapter = new GalleryAdapter(this, images, new GalleryAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int adapterPosition) {
                saveImage(adapterPosition);
            }
        });
        rvExtractedImg.setAdapter(adapter);
        loadPdf();
    }

    private void loadPdf() {
        setupStatusBar();
        tbMain.setPadding(0, getStatusBarHeight(this), 0, 0);
        if (getIntent() != null) {
            // FILE_PATH must be present, since new File(null) throws. The title then shows the
            // absolute path, replacing the file_name text set in initViews.
            pdfFile = new File(getIntent().getStringExtra("FILE_PATH"));
            tvToolbarTitle.setText(pdfFile.getAbsolutePath());
        }
        // The dialog is shown before subscribing so onNext and onComplete have something to
        // dismiss.
        progressDialog = DialogUtils.showFileCreationDialog(this);
        disposables.add(startExtraction());
    }

    private Disposable startExtraction() {
        // subscribeOn moves extractImages onto a new thread. observeOn delivers onNext and
        // onComplete on schedulerProvider.ui(). The returned Disposable goes into disposables.
        return Observable.create(createEmitter())
                .observeOn(schedulerProvider.ui())
                .subscribeOn(Schedulers.newThread())
                .subscribeWith(new DisposableObserver<String>() {
                    @Override
                    public void onComplete() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // The list that backs the adapter is filled here, on the UI thread. The
                        // empty view depends on the static extractedImages, not on images.
                        images.addAll(extractedImages);
                        // On an empty result, the screen shows the message and an empty view whose
                        // "back" action calls onBackPressed, and hides download because there is
                        // nothing to save.
                        if (extractedImages.isEmpty()) {
                            showMessage(getString(R.string.no_images_found_in_pdf), true);
                            rvExtractedImg.setEmptyView(llEmptyViewMain);
                            rvExtractedImg.setEmptyData(getString(R.string.no_images_found_in_pdf), R.drawable.img_empty_view, false, "back", view -> goBack(view));
                            ivDownload.setVisibility(View.GONE);
                        }
                        adapter.notifyDataSetChanged();
                        Logger.log(TAG, "onComplete");
                    }

                    private void goBack(View view) {
                        onBackPressed();
                    }

                    // Only logs.
                    @Override
                    public void onError(Throwable e) {
                        Logger.log(TAG, "onError");
                    }

                    // Dismisses the dialog as soon as the single "Done" arrives; onComplete then
                    // dismisses it again.
                    @Override
                    public void onNext(String value) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    private ObservableOnSubscribe<String> createEmitter() {
        // The lambda defers extractImages until subscription, so it runs on the subscribeOn
        // thread.
        return emitter -> extractImages(emitter);
    }

    private void saveAllImages() {
        // Each tap starts a new task instance.
        new SaveAllImagesTask().execute();
    }

    private void setupAds() {
        AdsUtils.loadBannerAd(rlAds, this);
    }

    //region Overriden methods
    @Override
    public void refreshAds() {
        setupAds();
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_extracted_images;
    }

    @Override
    protected BaseView getPresenter() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // An extraction still running when the screen goes no longer reaches its dialog or views.
        disposables.dispose();
        super.onDestroy();
    }
    //endregion

    //region ButterKnife Click Events

    @OnClick({R.id.ivBack, R.id.ivDownload})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivDownload:
                saveAllImages();
                break;
        }
    }
    //endregion

    public class SaveAllImagesTask extends AsyncTask<Void, Void, Void> {
        /**
         * This inner progressDialog hides the activity's field of the same name. Being
         * non-cancelable, it blocks taps until saving ends.
         */
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ExtractedImagesActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.show();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Each bitmap in images is written on the worker thread through AppUtils.saveImage.
            for (Bitmap bmp : images) {
                AppUtils.saveImage(bmp);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // If the activity is already finishing, the method returns without touching the dialog
            // or the toast.
            if (isFinishing()) {
                return;
            }

            progressDialog.dismiss();
            showToast(getString(R.string.all_images_are_saved_at_location) + AppConfig.PDF_TO_IMAGES_DIR);
            // The screen closes after everything is saved.
            finish();
        }
    }

}
