/*
 * Drives the app grid screen: it fetches the server's app list, merges it into the local app
 * store, and hands the view the shown apps, a sorted shortcut list and all stored apps. It also
 * fetches company apps, banner and splash images, and per-module counts. Every request goes
 * through the shared HTTP client with a callback, so results reach the view asynchronously. For
 * image requests, the newest matching record is taken and its cache directory is wiped. Each named
 * slot is then downloaded through downLoadImage, which keeps the file inside that directory and,
 * for banners, passes each finished file to the view.
 */
package com.solvimex.emoa.ui.main.apply;

import com.solvimex.emoa.base.config.AppConstants;
import com.solvimex.emoa.base.config.SolvimexConfig;
import com.solvimex.emoa.base.mvp.BasePresenter;
import com.solvimex.emoa.data.Injection;
import com.solvimex.emoa.data.entity.AppInfo;
import com.solvimex.emoa.data.entity.ApplyBean;
import com.solvimex.emoa.data.entity.DownloadInfo;
import com.solvimex.emoa.data.entity.HttpResult;
import com.solvimex.emoa.data.entity.ListResponse;
import com.solvimex.emoa.data.repository.AppInfoModel;
import com.solvimex.emoa.data.vo.ApplyNumberResponse;
import com.solvimex.emoa.data.vo.ImageInfo;
import com.solvimex.emoa.data.vo.SearchField;
import com.solvimex.emoa.net.api.SolvimexService;
import com.solvimex.emoa.net.http.SolvimexHttpClient;
import com.solvimex.emoa.net.http.HttpCallBack;
import com.solvimex.emoa.net.http.LoadingHttpCallback;
import com.solvimex.emoa.net.http.downloader.DownloadProgressListener;
import com.solvimex.emoa.net.http.downloader.SolvimexDownLoadClient;
import com.solvimex.emoa.utils.AppPathUtils;
import com.solvimex.emoa.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ApplyPresenter extends BasePresenter implements ApplyContact.Presenter {
    private static final String TAG = ApplyPresenter.class.getSimpleName();
    private SolvimexHttpClient mHttpClient;
    private SolvimexService solvimexService;
    private ApplyContact.View mView;
    private String mModuel;
    private AppInfoModel mAppInfoModel;
    private List<ApplyBean> list;
    /**
     * App codes pinned as shortcut entries. An app whose code is here gets a fixed order and goes
     * into the shortcut list, instead of being numbered after the existing stored apps.
     */
    private List<String> autoShow = new ArrayList<String>(Arrays.asList("myTodo", "myToread", "myDone", "myReaded"));

    /**
     * Builds the API service from the injected client and calls view.setPresenter last, so the
     * view gets this presenter only after every field is set.
     */
    public ApplyPresenter(ApplyContact.View view) {
        super();
        mView = view;
        mHttpClient = Injection.provideHttpClient();
        solvimexService = mHttpClient.createApiService(SolvimexService.class);
        mModuel = AppConstants.module;
        mAppInfoModel = new AppInfoModel();
        mView.setPresenter(this);
    }

    @Override
    public void setParentGridview() {
        // Asks only for apps with status 1 that are usable on client type 2, sorted by app code
        // ascending.
        List<SearchField> searchFields = new ArrayList<>();
        searchFields.add(new SearchField("=", "status", true, "1"));
        searchFields.add(new SearchField("=", "canUseClient", true, "2"));
        // The loading callback shows a progress message on the view while the request runs.
        mHttpClient.execute(solvimexService.queryAppList("appCode asc", searchFields), new LoadingHttpCallback<HttpResult<ListResponse<AppInfo>>>(mView, "正在更新应用") {
            @Override
            public void onSucceed(HttpResult<ListResponse<AppInfo>> data) {
                // newApps collects only pinned apps; ids collects every id the server returned, so
                // local rows can be reconciled against it after the loop.
                List<AppInfo> newApps = new ArrayList<AppInfo>();
                List<String> ids = new ArrayList<>();
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.MONTH, -2);
                for (int i = 0; i < data.getResult().getListdata().size(); i++) {
                    AppInfo appInfo = data.getResult().getListdata().get(i);
                    ids.add(appInfo.getId());
                    // A null lookup means the app is new on this device, so it is saved with a
                    // fresh order and show flag. Otherwise the stored row is kept and only
                    // server-owned fields are copied onto it, preserving its local order and show
                    // flag.
                    if (mAppInfoModel.querryListByAppID(appInfo.getId())==null) {
                        if (!autoShow.contains(appInfo.getAppCode())) {
                            // New grid apps go to the end: with 5 stored apps the order becomes 6.
                            // The app is shown only while fewer than 8 are shown, matching the
                            // 8-app cap the search adapter enforces.
                            appInfo.setOrder(mAppInfoModel.getCount() + 1);
                            appInfo.setDepartmentCode(AppConstants.appcode);
                            appInfo.setShow(mAppInfoModel.querryList(true).size() < 8 ? true : false);
                            appInfo.save();
                        } else {
                            // Pinned codes get fixed positions 0 to 3, so the sorted shortcut list
                            // follows the order of autoShow.
                            switch (appInfo.getAppCode()) {
                                case "myTodo":
                                    appInfo.setOrder(0);
                                    break;
                                case "myToread":
                                    appInfo.setOrder(1);
                                    break;
                                case "myDone":
                                    appInfo.setOrder(2);
                                    break;
                                case "myReaded":
                                    appInfo.setOrder(3);
                                    break;
                                case "myAttend":
                                    appInfo.setOrder(4);
                                    break;
                                case "myCreated":
                                    appInfo.setOrder(5);
                                    break;
                            }
                            newApps.add(appInfo);
                            appInfo.setDepartmentCode(AppConstants.appcode);
                            appInfo.setShow(mAppInfoModel.querryList(true).size() < 8 ? true : false);
                            appInfo.save();
                        }
                    } else {
                        if (!autoShow.contains(appInfo.getAppCode())) {
                            // Only H5 URL, status, update time and app type are refreshed from the
                            // server copy.
                            AppInfo appInfoNative = mAppInfoModel.querryListByAppID(appInfo.getId());
                            appInfoNative.setH5Url(appInfo.getH5Url());
                            appInfoNative.setStatus(appInfo.getStatus());
                            appInfoNative.setUpdateTime(appInfo.getUpdateTime());
                            appInfoNative.setAppType(appInfo.getAppType());
                            appInfoNative.update();
                        } else {
                            switch (appInfo.getAppCode()) {
                                case "myTodo":
                                    appInfo.setOrder(0);
                                    break;
                                case "myToread":
                                    appInfo.setOrder(1);
                                    break;
                                case "myDone":
                                    appInfo.setOrder(2);
                                    break;
                                case "myReaded":
                                    appInfo.setOrder(3);
                                    break;
                                case "myAttend":
                                    appInfo.setOrder(4);
                                    break;
                                case "myCreated":
                                    appInfo.setOrder(5);
                                    break;
                            }
                            newApps.add(appInfo);
                            // A pinned app already stored still has its server fields refreshed.
                            // The server object, carrying its fixed order, is what goes into
                            // newApps.
                            AppInfo appInfoNative = mAppInfoModel.querryListByAppID(appInfo.getId());
                            appInfoNative.setH5Url(appInfo.getH5Url());
                            appInfoNative.setStatus(appInfo.getStatus());
                            appInfoNative.setUpdateTime(appInfo.getUpdateTime());
                            appInfoNative.setAppType(appInfo.getAppType());
                            appInfoNative.update();
                        }
                    }
                }

                // Ascending by order, so myTodo (0) comes before myReaded (3).
                Collections.sort(newApps, new Comparator<AppInfo>() {
                    @Override
                    public int compare(AppInfo o1, AppInfo o2) {
                        return o1.getOrder() - o2.getOrder();
                    }
                });
                // The model gets the complete id list only after every new row is saved. The view
                // then receives the shown apps, the sorted shortcuts and all stored apps.
                mAppInfoModel.upDateAppinfo(ids);
                mView.refreshView(mAppInfoModel.querryList(true), newApps, mAppInfoModel.querryListAll());
            }
        });
    }

    @Override
    public void getCompany() {
        // Adds an appType 1 filter to the grid query and sends no sort order. The results go
        // straight to the view without being stored.
        List<SearchField> searchFields = new ArrayList<>();
        searchFields.add(new SearchField("=", "status", true, "1"));
        searchFields.add(new SearchField("=", "appType", true, "1"));
        searchFields.add(new SearchField("=", "canUseClient", true, "2"));
        mHttpClient.execute(solvimexService.queryAppList("", searchFields), new LoadingHttpCallback<HttpResult<ListResponse<AppInfo>>>(mView, "正在更新应用") {
            @Override
            public void onSucceed(HttpResult<ListResponse<AppInfo>> data) {
                mView.showCompanyApp(data.getResult().getListdata());
            }
        });
    }

    @Override
    public void getAppMainImage() {
        // Keeps only images whose endTime is on or after today, compared as a yyyy-MM-dd string.
        // imgType 2 records feed the banner cache directory.
        List<SearchField> searchFields = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
        searchFields.add(new SearchField(">=", "endTime", true, ft.format(calendar.getTime())));
        searchFields.add(new SearchField("=", "imgType", true, "2"));
        searchFields.add(new SearchField("=", "status", true, "1"));
        // A plain callback, so no loading message is shown for banners.
        mHttpClient.execute(solvimexService.queryImageList("createTime desc", searchFields), new HttpCallBack<HttpResult<ListResponse<ImageInfo>>>() {
            @Override
            public void onSucceed(HttpResult<ListResponse<ImageInfo>> data) {
                // Only the first record is used; with createTime descending, that is the newest.
                // An empty list leaves the existing banner cache untouched.
                if (data.getResult().getListdata().size() > 0) {
                    ImageInfo imageInfo = data.getResult().getListdata().get(0);
                    String parentPath = AppPathUtils.getInstance().getImageBannerCacheDir();
                    File file = new File(parentPath);
                    // The old directory is removed so images from an earlier record do not linger;
                    // downLoadImage recreates it.
                    if (file.exists()) {
                        FileUtils.deleteDir(parentPath);
                    }
                    List<String> url = new ArrayList<String>();
                    List<String> title = new ArrayList<String>();
                    // Each of the five file-name slots is optional and a null name skips it. For
                    // example, slots 1 and 3 set give two downloads.
                    if (imageInfo.getFileName() != null) {
                        String url_ = SolvimexConfig.APP_URL + "mpp/h5app/download?id=" + imageInfo.getId() + "&dataField=image&nameField=fileName";
                        url.add(url_);
                        title.add(imageInfo.getFileName());
                        // show is true, so each finished download is added to the view as a banner
                        // image.
                        downLoadImage(parentPath, imageInfo.getFileName(), imageInfo.getId(), "image", "fileName", true);
                    }
                    if (imageInfo.getFileName2() != null) {
                        String url_ = SolvimexConfig.APP_URL + "mpp/h5app/download?id=" + imageInfo.getId() + "&dataField=image2&nameField=fileName";
                        url.add(url_);
                        title.add(imageInfo.getFileName2());
                        downLoadImage(parentPath, imageInfo.getFileName2(), imageInfo.getId(), "image2", "fileName2", true);
                    }
                    if (imageInfo.getFileName3() != null) {
                        String url_ = SolvimexConfig.APP_URL + "mpp/h5app/download?id=" + imageInfo.getId() + "&dataField=image3&nameField=fileName";
                        url.add(url_);
                        title.add(imageInfo.getFileName3());
                        downLoadImage(parentPath, imageInfo.getFileName3(), imageInfo.getId(), "image3", "fileName3", true);
                    }
                    if (imageInfo.getFileName4() != null) {
                        String url_ = SolvimexConfig.APP_URL + "mpp/h5app/download?id=" + imageInfo.getId() + "&dataField=image4&nameField=fileName";
                        url.add(url_);
                        title.add(imageInfo.getFileName4());
                        downLoadImage(parentPath, imageInfo.getFileName4(), imageInfo.getId(), "image4", "fileName4", true);
                    }
                    if (imageInfo.getFileName5() != null) {
                        String url_ = SolvimexConfig.APP_URL + "mpp/h5app/download?id=" + imageInfo.getId() + "&dataField=image5&nameField=fileName";
                        url.add(url_);
                        title.add(imageInfo.getFileName5());
                        downLoadImage(parentPath, imageInfo.getFileName5(), imageInfo.getId(), "image5", "fileName5", true);
                    }
                }
            }
        });

    }

    @Override
    public void getSplashImage() {
        List<SearchField> searchFields = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
        searchFields.add(new SearchField(">=", "endTime", true, ft.format(calendar.getTime())));
        searchFields.add(new SearchField("=", "imgType", true, "1"));
        searchFields.add(new SearchField("=", "status", true, "1"));
        mHttpClient.execute(solvimexService.queryImageList("createTime desc", searchFields), new LoadingHttpCallback<HttpResult<ListResponse<ImageInfo>>>(mView, "正在更新应用") {
            @Override
            public void onSucceed(HttpResult<ListResponse<ImageInfo>> data) {
                if (data.getResult().getListdata().size() > 0) {
                    ImageInfo imageInfo = data.getResult().getListdata().get(0);
                    // Splash images go to a splash folder under the image disk cache, and show is
                    // false, so they are only written to disk.
                    String parentPath = AppPathUtils.getInstance().getImageDiskCacheDir() + File.separator + "splash";
                    File file = new File(parentPath);
                    if (file.exists()) {
                        FileUtils.deleteDir(parentPath);
                    }
                    if (imageInfo.getFileName() != null) {
                        downLoadImage(parentPath, imageInfo.getFileName(), imageInfo.getId(), "image", "fileName", false);
                    }
                    if (imageInfo.getFileName2() != null) {
                        downLoadImage(parentPath, imageInfo.getFileName2(), imageInfo.getId(), "image2", "fileName2", false);
                    }
                    if (imageInfo.getFileName3() != null) {
                        downLoadImage(parentPath, imageInfo.getFileName3(), imageInfo.getId(), "image3", "fileName3", false);
                    }
                    if (imageInfo.getFileName4() != null) {
                        downLoadImage(parentPath, imageInfo.getFileName4(), imageInfo.getId(), "image4", "fileName4", false);
                    }
                    if (imageInfo.getFileName5() != null) {
                        downLoadImage(parentPath, imageInfo.getFileName5(), imageInfo.getId(), "image5", "fileName5", false);
                    }
                }
            }
        });
    }

    /**
     * Downloads one image slot of a record into parentPath/fileName. The path is rejected first if
     * fileName would leave parentPath, e.g. "../x", since the name comes from the server. The file
     * is then recreated empty and the download client fills it. When finished, the view gets the
     * file and its name if show is true.
     */
    public void downLoadImage(String parentPath, String fileName, String id, String dataField, String nameField, Boolean show) {
        String path = (parentPath + File.separator + fileName);
        if (!isInsideDir(new File(parentPath), new File(path))) {
            return;
        }
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.setFilePath(path);
        downloadInfo.setFileName(fileName);
        File file = new File(path);
        // mkdirs is needed because callers may have just deleted the whole directory.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // Any earlier file is deleted and an empty one created. A failed create is only printed,
        // and the download still starts.
        if (file.exists()) {
            file.delete();
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        DownloadProgressListener listener = new DownloadProgressListener() {
            @Override
            public void update(int tag, long bytesRead, long contentLength, boolean isDown) {
                int progress = (int) (100 * bytesRead / contentLength);
            }

            @Override
            public void getHeaders(String headers) {
            }

            @Override
            public void finish(int tag, DownloadInfo downloadInfo) {
                if (show) {
                    mView.addBannerImage(new File(downloadInfo.getFilePath()), downloadInfo.getFileName());
                }
            }
        };
        // Tag 0 and the download info go to the client, which reports back through the listener.
        SolvimexDownLoadClient downLoadClient = new SolvimexDownLoadClient(listener, 0, downloadInfo);
        // dataField, id and nameField select which image column of the record is fetched.
        downLoadClient.downloadFile("mpp/image/download", dataField, id, nameField);
    }

    /**
     * Compares canonical paths, which resolve "..", "." and symbolic links. A separator is
     * appended to the base, so a sibling such as /cache/banner2 does not pass as inside
     * /cache/banner. The directory itself does not pass either, e.g. for an empty file name. Any
     * IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void getApplyNumber(String queryName) {
        // Only a result code of 0 updates the counts on the view; any other code leaves them
        // unchanged.
        mHttpClient.execute(solvimexService.getMytodoNumByModule(queryName), new HttpCallBack<HttpResult<ApplyNumberResponse>>() {
            @Override
            public void onSucceed(HttpResult<ApplyNumberResponse> data) {
                if (data.getCode() == 0) {
                    mView.setApplyNumber(data.getResult().getList());
                }
            }
        });
    }

}
