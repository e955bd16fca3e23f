/*
 * Shows one collection in an embedded web viewer and answers the page's native commands. onCreate
 * creates or reuses the viewer fragment, passes it the collection id from the launching intent and
 * registers seven named commands, which the page calls by name with a JSON argument string. The
 * commands turn document JSON into delivery requests for DocDelivery, fetch document details for
 * viewing or offline storage, remove offline copies, open the quick share panel, or report
 * downloaded version ids back through a page callback. A parsing or missing-field error inside any
 * command is caught and shown as a toast with the exception message.
 */
package com.jalvovel.zenvovia.fragment.collection;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenvovia.common.delivery.AppData;
import com.zenvovia.common.delivery.FormatData;
import com.zenvovia.common.delivery.RequestDeliveryOption;
import com.zenvovia.common.domain.search.SearchAppType;
import com.zenvovia.common.model.ViewBindDataDoc;
import com.zenvovia.common.util.DocumentUtil;
import com.zenvovia.common.util.ToastUtil;
import com.zenvovia.common.view.loading.LoadingProgress;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.business.datamodel.DownloadOperation;
import com.jalvovel.zenvovia.common.widget.SubPageTitleBar;
import com.jalvovel.zenvovia.deliver.DocDelivery;
import com.jalvovel.zenvovia.deliver.quickshare.QuickSharePanel;
import com.jalvovel.zenvovia.foundation.RunInUIThread;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.gateway.DocumentType;
import com.jalvovel.zenvovia.gateway.datamodel.DeliveryOption;
import com.jalvovel.zenvovia.gateway.datamodel.DocNode;
import com.jalvovel.zenvovia.gateway.datamodel.SeismicProductType;
import com.jalvovel.zenvovia.network.utils.GSonUtils;
import com.jalvovel.docshow.BaseActivity;
import com.jalvovel.docshow.open.DocumentInfo;
import com.jalvovel.docshow.open.GetDocDetailTask;
import com.jalvovel.docshow.page.FragmentMobileH5Viewer;
import com.jalvovel.docshow.page.PageCommandHandler;
import com.jalvovel.docshow.page.js.command.Command;
import com.jalvovel.docshow.page.js.command.NativeMethod;
import com.jalvovel.offline.DocOfflineManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity's fields are the viewer, the collection id and the title bar, all set in onCreate;
 * the command objects read them through this activity.
 */
@Instrumented
public class CollectionDetailActivity extends BaseActivity {

    private FragmentMobileH5Viewer viewer;
    private String collectionId;
    private SubPageTitleBar mTitleBar;

    /**
     * Starts delivery of every request in the list with the option the user picked in the quick
     * share panel. Only the option id is passed on, and the activity is handed over behind a weak
     * reference.
     */
    private void deliverDocuments(ArrayList requests, DeliveryOption option) {
        Activity activity = this.getActivity();
        WeakReference weak = new WeakReference(activity);
        DocDelivery.instance().startDeliver(weak, requests, option.getDeliveryOptionId());
    }

    /**
     * Maps one document JSON object from the page into a RequestDeliveryOption. Every field is
     * read with a throwing getter, so a missing key such as size or thumbnailId raises an
     * exception that ends the whole command in its catch block, and no partial request is
     * returned.
     */
    private static RequestDeliveryOption convertToRequestDeliveryOption(JSONObject docInfo) throws Exception {
        String sourceApp = docInfo.getString("appType");
        String format = docInfo.getString("format");
        String contentType = docInfo.getString("contentType");

        // An unknown appType is logged and falls back to ZenvoVia, so delivery can still go
        // ahead.
        SeismicProductType productType = SeismicProductType.ZenvoVia;
        try {
            productType = SeismicProductType.valueOf(sourceApp);
        } catch (IllegalArgumentException e) {
            SMLog.e("Collection", e, "delivery model setProductType failed for[%s]", sourceApp);
        }
        // Combines source app, format and content type into a DocumentType, which then selects
        // both the resource id and the format data below.
        DocumentType type = new UseCaseSearchApiFormatConvert().invoke(sourceApp, format, contentType);
        // create fake deliver requirement from json data.
        RequestDeliveryOption requestDeliveryOption = new RequestDeliveryOption(productType.isFromLibrary(),
                new AppData(productType),
                docInfo.getString("name"),
                docInfo.getString("versionId"),
                docInfo.getString("documentId"),
                docInfo.getLong("size"),
                docInfo.getString("sourceBlobId"),
                DocumentUtil.getResourceIdByType(type, false),
                new FormatData(false, type));
        // deliveryOptions arrives as a JSON array and is turned back into text so GSonUtils can
        // parse it into the id list.
        requestDeliveryOption.setDeliveryOptionIds(GSonUtils.getList(docInfo.getJSONArray("deliveryOptions").toString()));
        requestDeliveryOption.setOriginUrl(docInfo.getString("url"));
        requestDeliveryOption.setAvailableOutputDefinitions(new ArrayList());
        requestDeliveryOption.setProfileVersionId(docInfo.getString("repositoryId"));
        requestDeliveryOption.setMajorVersion(docInfo.getInt("majorVersion"));
        requestDeliveryOption.setMinorVersion(docInfo.getInt("minorVersion"));
        requestDeliveryOption.setZenvoViaFullPath(docInfo.getString("zenvoViaFullPath"));
        requestDeliveryOption.setThumbnailBlobId(docInfo.getString("thumbnailId"));
        requestDeliveryOption.setFullPath(docInfo.getString("fullPath"));
        return requestDeliveryOption;
    }

    private void initToolbar() {
        mTitleBar = findViewById(com.jalvovel.offline.R.id.view_title_bar);
        mTitleBar.setRightIcon(R.drawable.ic_filter);
        mTitleBar.setRightIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The web view may not exist yet, for instance before the page has loaded; the tap
                // is then ignored instead of calling into a null view.
                if (viewer.getWebView() == null) {
                    return;
                }
                // Asks the page's own script to open its facet panel; the script's result is
                // ignored.
                viewer.getWebView().evaluateJavascript("javascript:_toggle_facet(true);", null);
            }
        });
    }

    private void quickSharePanel(ArrayList<DeliveryOption> options, ArrayList<RequestDeliveryOption> requestDeliveryOptions) {
        FragmentManager manager = getSupportFragmentManager();
        QuickSharePanel sharePanel = QuickSharePanel.newInstance(options);
        // The panel reports the chosen option back, and that one option is applied to all requests
        // built from the page's selection.
        sharePanel.setQuickShareInterface(option -> CollectionDetailActivity.this.deliverDocuments(requestDeliveryOptions, option));
        sharePanel.show(manager, "quick_share_panel");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_detail);

        collectionId = getIntent().getStringExtra("collectionId");

        viewer = (FragmentMobileH5Viewer) getSupportFragmentManager().findFragmentById(R.id.h5_viewer_container);
        // After recreation the fragment manager has already restored the viewer into its
        // container, so it is found here by container id and reused.
        boolean restored = viewer != null;
        if (!restored) {
            viewer = FragmentMobileH5Viewer.newInstance("seismic-collection", "detail");
        }
        // These settings and the command handler below are applied to new and restored viewers
        // alike.
        viewer.setReceiveDownloadEvent(true);
        viewer.setEnableOfflineShow(true);
        // The collection id from the intent reaches the page only through these extra page
        // settings; if the extra is missing, null is stored under the key.
        HashMap extraPageSettings = new HashMap();
        extraPageSettings.put("collectionId", this.collectionId);
        viewer.setExtraPageSettings(extraPageSettings);
        initToolbar();
        // Each Command pairs the name the page calls with a NativeMethod that receives the page's
        // JSON arguments and a callback function name.
        Command getDetailCommand = new Command() {
            @Override
            public String getCommand() {
                return "onGetCollectionDetail";
            }

            @Override
            public NativeMethod getMethod() {
                return new NativeMethod() {
                    private void updateTitle(String title) {
                        CollectionDetailActivity.this.mTitleBar.setTitle(title);
                    }

                    @Override
                    public void execute(String arguments, final String callbackFunction) {
                        try {
                            // Only name is read from the detail JSON. The title bar update is
                            // handed to RunInUIThread.smartRun because it touches views.
                            JSONObject jsonObject = new JSONObject(arguments);
                            final String title = jsonObject.getString("name");
                            RunInUIThread.smartRun(() -> updateTitle(title));
                        } catch (Exception e) {
                            e.printStackTrace();
                            UIViewUtils.showToast(CollectionDetailActivity.this.getActivity(), e.getMessage());
                        }
                    }
                };
            }
        };
        Command deliverCommand = new Command() {
            @Override
            public String getCommand() {
                return "onDeliver";
            }

            @Override
            public NativeMethod getMethod() {
                return new NativeMethod() {
                    @Override
                    public void execute(String arguments, String callbackFunction) {
                        // When ToastUtil.alertNetworkConnection returns false, the command stops
                        // before parsing anything.
                        if (!ToastUtil.alertNetworkConnection()) {
                            return;
                        }
                        try {
                            JSONObject obj = new JSONObject(arguments);
                            // deliveryInfo.DeliveryOptionId picks one delivery option for all
                            // documents in this call.
                            final String deliveryId = obj.getJSONObject("deliveryInfo").getString("DeliveryOptionId");
                            final ArrayList list = new ArrayList();
                            // documentInfo may be one object or an array, and both become a list.
                            // For example, an array of three objects yields three requests, and an
                            // empty array yields an empty list.
                            if (obj.get("documentInfo") instanceof JSONObject) {
                                list.add(CollectionDetailActivity.convertToRequestDeliveryOption(obj.getJSONObject("documentInfo")));
                            } else {
                                JSONArray array = obj.getJSONArray("documentInfo");
                                for (int i = 0; i < array.length(); i++) {
                                    list.add(CollectionDetailActivity.convertToRequestDeliveryOption(array.getJSONObject(i)));
                                }
                            }
                            // The list and the id are final so that the posted runnable can start
                            // the delivery with them after parsing has finished.
                            RunInUIThread.smartRun(new Runnable() {
                                @Override
                                public void run() {
                                    Activity activity = CollectionDetailActivity.this.getActivity();
                                    WeakReference weak = new WeakReference(activity);
                                    DocDelivery.instance().startDeliver(weak, list, deliveryId);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            UIViewUtils.showToast(CollectionDetailActivity.this.getActivity(), e.getMessage());
                        }
                    }
                };
            }

        };
        Command viewInfoCommand = new Command() {
            @Override
            public String getCommand() {
                return "onViewInfo";
            }

            @Override
            public NativeMethod getMethod() {
                return new NativeMethod() {
                    @Override
                    public void execute(String arguments, String callbackFunction) {
                        // FIXME：没有网络时是不是可以允许查看已下载的？
                        if (!ToastUtil.alertNetworkConnection()) {
                            return;
                        }
                        try {
                            JSONObject obj = new JSONObject(arguments);
                            JSONObject docObj = obj.getJSONObject("documentInfo");
                            // repositoryId, versionId and fullPath identify the document for
                            // GetDocDetailTask; the app type is fixed to ZenvoVia here.
                            String teamspaceId = docObj.getString("repositoryId");
                            final DocumentInfo docInfo = new DocumentInfo(teamspaceId,
                                    docObj.getString("versionId"),
                                    docObj.getString("fullPath"),
                                    SearchAppType.ZenvoVia);
                            RunInUIThread.smartRun(new Runnable() {
                                @Override
                                public void run() {
                                    // The task fetches the document details in the background, and
                                    // onPostExecute receives the result.
                                    AsyncTaskInstrumentation.execute(new GetDocDetailTask((BaseActivity) CollectionDetailActivity.this.getActivity()) {
                                        @Override
                                        protected DocNode doInBackground(DocumentInfo... docs) {
                                            // The DocNode is converted to a ViewBindDataDoc here,
                                            // which is what makes the cast in onPostExecute hold.
                                            // A null fetch stays null and leads to the network
                                            // alert instead of opening the document.
                                            DocNode doc = super.doInBackground(docs);
                                            if (doc == null) {
                                                return null;
                                            }
                                            return ViewBindDataDoc.initFromDocNode(doc);
                                        }

                                        @Override
                                        protected void onPostExecute(DocNode doc) {
                                            if (doc == null) {
                                                ToastUtil.alertNetworkConnection();
                                            } else {
                                                // Opens the document detail screen with the
                                                // converted document.
                                                CollectionDetailActivity.this.intentToDocDetail((ViewBindDataDoc) doc, true);
                                            }
                                        }
                                    }, docInfo);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            UIViewUtils.showToast(CollectionDetailActivity.this.getActivity(), e.getMessage());
                        }
                    }
                };
            }

        };
        // Runs the same fetch as onViewInfo, but a found document is passed to DocOfflineManager
        // to be stored offline under the current user context.
        Command takeOfflineCommand = new Command() {
            @Override
            public String getCommand() {
                return "onTakeOffline";
            }

            @Override
            public NativeMethod getMethod() {
                return new NativeMethod() {
                    @Override
                    public void execute(String arguments, String callbackFunction) {
                        if (!ToastUtil.alertNetworkConnection()) {
                            return;
                        }
                        try {
                            JSONObject obj = new JSONObject(arguments);
                            JSONObject docObj = obj.getJSONObject("documentInfo");
                            String teamspaceId = docObj.getString("repositoryId");
                            final DocumentInfo docInfo = new DocumentInfo(teamspaceId,
                                    docObj.getString("versionId"),
                                    docObj.getString("fullPath"),
                                    SearchAppType.ZenvoVia);
                            RunInUIThread.smartRun(new Runnable() {
                                @Override
                                public void run() {
                                    AsyncTaskInstrumentation.execute(new GetDocDetailTask((BaseActivity) CollectionDetailActivity.this.getActivity()) {
                                        @Override
                                        protected DocNode doInBackground(DocumentInfo... docs) {
                                            DocNode doc = super.doInBackground(docs);
                                            if (doc == null) {
                                                return null;
                                            }
                                            return ViewBindDataDoc.initFromDocNode(doc);
                                        }

                                        @Override
                                        protected void onPostExecute(DocNode doc) {
                                            // The loading progress is dismissed before either
                                            // outcome, so it also closes when the fetch fails.
                                            LoadingProgress.dismissLoadingProgress();
                                            if (doc == null) {
                                                ToastUtil.alertNetworkConnection();
                                            } else {
                                                DocOfflineManager.instance().takeOffline(doc, CollectionDetailActivity.this.getUserContext());
                                            }
                                        }
                                    }, docInfo);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            UIViewUtils.showToast(CollectionDetailActivity.this.getActivity(), e.getMessage());
                        }
                    }
                };
            }

        };
        // Unlike the other document commands, this one has no network check. The offline copy is
        // removed by versionId alone, using the user credential.
        Command removeOfflineCommand = new Command() {
            @Override
            public String getCommand() {
                return "onRemoveOffline";
            }

            @Override
            public NativeMethod getMethod() {
                return new NativeMethod() {
                    @Override
                    public void execute(String arguments, String callbackFunction) {
                        try {
                            JSONObject obj = new JSONObject(arguments);
                            JSONObject docObj = obj.getJSONObject("documentInfo");
                            DocOfflineManager.instance().asyncRemoveOffline(docObj.getString("versionId"),
                                    CollectionDetailActivity.this.getUserCredential());
                        } catch (Exception e) {
                            e.printStackTrace();
                            UIViewUtils.showToast(CollectionDetailActivity.this.getActivity(), e.getMessage());
                        }
                    }

                };
            }

        };

        // Builds delivery requests for every selected document and opens the quick share panel
        // with the options the page sent.
        Command quickShareCommand = new Command() {
            @Override
            public String getCommand() {
                return "onQuickShare";
            }

            @Override
            public NativeMethod getMethod() {
                return new NativeMethod() {
                    @Override
                    public void execute(String arguments, String callbackFunction) {
                        if (!ToastUtil.alertNetworkConnection()) {
                            return;
                        }
                        try {
                            JSONObject obj = new JSONObject(arguments);
                            // Here documentInfo must be an array. A single object makes
                            // getJSONArray throw, and the command ends in the toast.
                            JSONArray docObjs = obj.getJSONArray("documentInfo");
                            final JSONArray quickShareOptions = obj.getJSONArray("quickShareOptions");
                            final ArrayList delivers = new ArrayList();
                            for (int i = 0; i < docObjs.length(); i++) {
                                delivers.add(CollectionDetailActivity.convertToRequestDeliveryOption(docObjs.getJSONObject(i)));
                            }
                            // The page's quick share options are parsed into DeliveryOption
                            // objects for the panel; the panel's later choice feeds
                            // deliverDocuments.
                            final ArrayList options = GSonUtils.getList(quickShareOptions.toString(), DeliveryOption.class);
                            RunInUIThread.smartRun(new Runnable() {
                                @Override
                                public void run() {
                                    CollectionDetailActivity.this.quickSharePanel(options, delivers);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            UIViewUtils.showToast(CollectionDetailActivity.this.getActivity(), e.getMessage());
                        }
                    }

                };
            }

        };

        // Answers the page with the offline status of the version ids it asks about, through the
        // callback function named in the call.
        Command offlineInfosCommand = new Command() {
            @Override
            public String getCommand() {
                return "getDocOfflineInfos";
            }

            @Override
            public NativeMethod getMethod() {
                return new NativeMethod() {
                    @Override
                    public void execute(String arguments, String callbackFunction) {
                        try {
                            JSONObject obj = new JSONObject(arguments);
                            JSONArray jsonArray = obj.getJSONArray("versionIDs");
                            JSONArray result = new JSONArray();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                String versionId = jsonArray.getString(i);
                                JSONObject infoObj = new JSONObject();
                                // Only downloaded versions enter the result. For example,
                                // versionIDs ["a","b"] with only "b" downloaded gives
                                // [{"status":"Downloaded","versionId":"b"}], and with none
                                // downloaded the result is an empty array.
                                if (DownloadOperation.getDownloadDocInfo(versionId) != null) {
                                    infoObj.put("status", DownloadOperation.DownloadStatus.Downloaded.name());
                                    infoObj.put("versionId", versionId);
                                    result.put(infoObj);
                                }
                            }
                            // The JSON array text goes to the callback through the viewer's web
                            // view, called directly from execute rather than through
                            // RunInUIThread.
                            evaluateJavascript(CollectionDetailActivity.this.viewer.getWebView(), callbackFunction, result.toString(), "JSCommand");
                        } catch (Exception e) {
                            e.printStackTrace();
                            UIViewUtils.showToast(CollectionDetailActivity.this.getActivity(), e.getMessage());
                        }
                    }
                };
            }

        };
        // The seven commands the page can call; any name not in this list is not registered with
        // the viewer.
        final ArrayList cmdList = new ArrayList();
        cmdList.add(getDetailCommand);
        cmdList.add(deliverCommand);
        cmdList.add(viewInfoCommand);
        cmdList.add(offlineInfosCommand);
        cmdList.add(quickShareCommand);
        cmdList.add(takeOfflineCommand);
        cmdList.add(removeOfflineCommand);
        viewer.setPageCommandHandler(new PageCommandHandler() {
            @Override
            public Command[] getCommands() {
                // Builds a fresh array from the list on each call, sized to the list so that
                // toArray fills it in place.
                Command[] cmds = new Command[cmdList.size()];
                return (Command[]) cmdList.toArray(cmds);
            }
        });
        // The viewer is added last, after its settings and command handler are set, so the page
        // sees them when it starts. A restored one is kept and not added again.
        if (!restored) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.h5_viewer_container, viewer);
            ft.commit();
        }
    }
}
