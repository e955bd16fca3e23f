/*
 * Remaining endpoints of the StubServer stand-in for the app's backend: announcements and
 * notifications, live send, sharable links, draft interactions, delivery approval, contacts,
 * workflows, events, user cards, the mobile-backend profile API, landing-page extras and the H5
 * container page.
 */
package server;

import static server.Api.basic;
import static server.Api.s;
import static server.Api.T;
import static server.State.any;
import static server.State.bool;
import static server.State.put;
import static server.State.str;
import static server.StubServer.on;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class MiscApi {
    static final Pattern EMAIL = Pattern.compile("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");

    private MiscApi() {
    }

    static Set<String> emails(JsonElement e) {
        Set<String> out = new LinkedHashSet<>();
        Matcher m = EMAIL.matcher(e == null ? "" : e.toString());
        while (m.find()) out.add(m.group());
        return out;
    }

    /**
     * The cards of the users the body's "UserId" names (UserProfileResponse; camelCase keys for the
     * mobile backend's MobileUserCard); an unknown user gets a card without details.
     */
    static JsonObject userCards(StubServer.Req r, boolean mobile) {
        JsonArray list = new JsonArray();
        JsonElement ids = r.obj().get("UserId");
        for (JsonElement id : ids != null && ids.isJsonArray() ? ids.getAsJsonArray() : new JsonArray()) {
            JsonObject u = s().user(id.getAsString());
            JsonArray details = new JsonArray();
            if (u != null) {
                JsonArray props = new JsonArray();
                props.add(put(new JsonObject(), "Id", "prop-team", "IsVisible", true, "PropertyName", "Team", "PropertyValue", str(u, "team")));
                props.add(put(new JsonObject(), "Id", "prop-hidden", "IsVisible", false, "PropertyName", "Salary band", "PropertyValue", "B"));
                JsonObject d = put(new JsonObject(), "Id", str(u, "id"), "FirstName", str(u, "firstName"), "LastName", str(u, "lastName"),
                        "Name", str(u, "firstName") + " " + str(u, "lastName"), "Email", str(u, "email"), "Title", str(u, "title"),
                        "Organization", s().seed.getAsJsonObject("tenant").get("name").getAsString(), "PhoneNumber", str(u, "phone"),
                        "Biography", "", "Photo", "", "ThumbnailRelativePathWithSignature", "", "PropertyList", props);
                details.add(d);
            }
            list.add(put(new JsonObject(), "Id", id.getAsString(), "Type", "User", "UserDetailList", details));
        }
        JsonObject o = put(new JsonObject(), "UserList", list);
        return mobile ? camel(o).getAsJsonObject() : o;
    }

    private static JsonElement camel(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(camel(x));
            return a;
        }
        if (!e.isJsonObject()) return e;
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
            o.add(Character.toLowerCase(x.getKey().charAt(0)) + x.getKey().substring(1), camel(x.getValue()));
        }
        return o;
    }

    /** Records a send (live send e-mail, link, draft) with its request; returns the record. */
    static JsonObject record(StubServer.Req r, String kind) {
        JsonObject send = put(new JsonObject(), "id", State.newId(kind + "-"), "kind", kind, "user", r.uid(), "time", State.now(),
                "request", r.json());
        send.addProperty("url", "https://" + s().tenantName() + ".docshare.example/share/" + str(send, "id"));
        s().sends.add(send);
        return send;
    }

    static void register() {
        on("POST", "/JsonServiceApi/NotificationService.svc/AnnouncementsHistoryWithScopes", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : s().arr("announcements")) {
                JsonObject o = put(new JsonObject(), "Id", str(e, "id"), "Title", str(e, "title"), "Description", str(e, "description"),
                        "DateCreated", str(e, "created"), "StartDate", str(e, "created"), "EndDate", "2099-01-01T00:00:00Z",
                        "Status", true);
                a.add(o);
            }
            return basic(a);
        });
        on("GET", "/api/v1/users" + T + "/notifications", r -> {
            if (!r.g(1).equals(r.uid())) return StubServer.restError(403, "Forbidden", "Other user's notifications");
            String status = r.q.getOrDefault("status", "");
            JsonArray all = new JsonArray();
            for (JsonElement e : s().arr("notifications")) {
                if (!str(e, "user").equals(r.uid())) continue;
                if (status.equalsIgnoreCase("unread") && bool(e, "read")) continue;
                JsonObject o = put(new JsonObject(), "id", str(e, "id"), "title", str(e, "title"), "is_read", bool(e, "read"),
                        "created_at", str(e, "created"));
                all.add(o);
            }
            JsonObject page = ContentApi.page(all, r, "data", "total", null);
            JsonObject meta = put(new JsonObject(), "total", all.size(), "limit", ContentApi.num(r.q("limit"), all.size()));
            page.remove("total");
            page.add("meta", meta);
            return page;
        });
        // deliver: live send, links, drafts, approval, contacts
        on("POST", "/JsonServiceApi/FormService.svc/RequestContentAsyncV2", r -> {
            JsonObject req = record(r, "content-request");
            return basic(put(new JsonObject(), "RequestId", str(req, "id")));
        });
        // a delivery through a delivery option: a live send e-mails its link to the recipients the form names,
        // or, when its form's SubType is GenerateLink, makes the link and hands it back (recipients optional)
        on("POST", "/JsonServiceApi/LibraryService.svc/DeliveryV2", r -> {
            JsonObject req = r.obj();
            String option = any(req, "DeliveryOptionId");
            boolean link = option.equals("LiveSendLink");
            for (JsonElement in : req.has("FormInputs") ? req.getAsJsonArray("FormInputs") : new JsonArray()) {
                if (str(in, "Name").equals("SubType") && str(in, "Value").equals("GenerateLink")) link = true;
            }
            Set<String> to = emails(req.get("FormInputs"));
            to.remove(str(r.user, "email"));
            if (option.equals("LiveSend") && !link && to.isEmpty()) {
                return basic(put(new JsonObject(), "StatusType", 90, "ErrorMessage", "No recipient"));
            }
            JsonObject send = record(r, link ? "livesend-link" : option.equals("LiveSend") ? "livesend-email" : "delivery");
            send.add("recipients", Api.arr(to.toArray(new String[0])));
            JsonArray extra = new JsonArray();
            extra.add(put(new JsonObject(), "Key", "LiveSendUrl", "Value", str(send, "url")));
            JsonObject result = new JsonObject();
            result.add("ExtraInfoList", extra);
            JsonObject o = put(new JsonObject(), "DeliveryRequestId", str(send, "id"), "StatusType", 100, "Url", str(send, "url"));
            o.add("ExtraDeliveryResult", result);
            return basic(o);
        });
        // the tenant's live send settings: no stored ones, so the app takes its defaults
        on("GET", "/JsonServiceApi/DeliveryCenterService.svc/LiveSendDeliveryOption", r -> basic(put(new JsonObject(), "Id", "LiveSend")));
        on("POST", "/api/v4/LiveSend/(generatelink|livesendemail)", r -> {
            JsonObject req = r.obj();
            if (ContentApi.docsIn(req).isEmpty() && WorkspaceApi.ids(req).size() == 0) {
                return StubServer.restError(400, "ValidationError", "No content to send");
            }
            boolean email = r.g(1).equals("livesendemail");
            Set<String> to = emails(req);
            to.remove(str(r.user, "email"));
            if (email && to.isEmpty()) return StubServer.restError(400, "ValidationError", "No recipient");
            JsonObject send = record(r, email ? "livesend-email" : "livesend-link");
            JsonObject urls = new JsonObject();
            for (String e : to) urls.addProperty(e, str(send, "url") + "?r=" + Api.enc(e));
            send.add("recipients", Api.arr(to.toArray(new String[0])));
            JsonObject o = put(new JsonObject(), "liveSendUrl", str(send, "url"), "invitationId", str(send, "id"),
                    "uniqueRecipientLiveSendUrls", urls);
            put(o, "interactionId", State.newId("int-"), "interactionStatus", "Sent", "interactionWorkflowStatus", "None");
            return o;
        });
        on("POST", "/api/v4/EngagementInteraction/draftInteraction", r -> {
            JsonObject d = record(r, "draft");
            s().interactions.add(d);
            JsonObject o = put(new JsonObject(), "id", str(d, "id"), "isSuccess", true);
            return o;
        });
        on("GET|POST", "/v1/extensions/deliveryApproval", r -> {
            if (r.method.equals("GET")) {
                JsonArray a = new JsonArray();
                JsonObject o = new JsonObject();
                o.addProperty("appId", "delivery-approval");
                a.add(o);
                return a;
            }
            JsonObject in = r.obj();
            in.addProperty("user", r.uid());
            s().approvals.add(in);
            // each recipient of the request, by its id: approved on an .example domain, else a warning
            JsonArray recipients = new JsonArray();
            JsonElement asked = in.has("data") ? in.getAsJsonObject("data").getAsJsonObject("delivery").get("recipients") : null;
            for (JsonElement e : asked != null && asked.isJsonArray() ? asked.getAsJsonArray() : new JsonArray()) {
                String status = any(e.getAsJsonObject(), "emailAddress").endsWith("." + "example") ? "approve" : "warn";
                JsonObject rc = new JsonObject();
                rc.add("recipient", put(new JsonObject(), "id", str(e, "id")));
                rc.add("recipientStatus", put(new JsonObject(), "status", status, "message", ""));
                rc.add("contentStatus", new JsonArray());
                recipients.add(rc);
            }
            JsonObject global = put(new JsonObject(), "status", "approve", "message", "");
            JsonObject da = new JsonObject();
            da.add("global", global);
            da.add("recipients", recipients);
            JsonObject o = new JsonObject();
            o.add("deliveryApproval", da);
            JsonArray a = new JsonArray();
            a.add(o);
            return a;
        });
        on("POST", "/graphql", r -> {
            String q = any(r.obj(), "query");
            JsonObject data = new JsonObject();
            if (q.contains("sourceObjectTypesSupported")) {
                JsonArray a = new JsonArray();
                JsonObject t = new JsonObject();
                t.addProperty("sourceType", "Seismic");
                JsonArray types = new JsonArray();
                JsonObject ty = put(new JsonObject(), "label", "Contact", "objectType", "PERSON", "sourceObjectType", "Contact");
                types.add(ty);
                t.add("sourceObjectTypesBySourceType", types);
                a.add(t);
                data.add("sourceObjectTypesSupported", a);
            } else if (q.contains("userSourceContext")) {
                // the user's account in the contact source, once the tenant holds contacts
                JsonObject ctx = new JsonObject();
                JsonArray accounts = new JsonArray();
                if (s().arr("contacts").size() > 0) accounts.add(put(new JsonObject(), "id", r.uid(), "name", str(r.user, "email"), "sourceType", "Seismic"));
                ctx.add("connectedAccounts", accounts);
                data.add("userSourceContext", ctx);
            } else {
                Matcher m = Pattern.compile("query: \\\\?\"((?:[^\"\\\\]|\\\\.)*)\\\\?\"").matcher(q);
                String term = m.find() ? m.group(1).replace("\\", "") : "";
                JsonArray results = new JsonArray();
                for (JsonElement c : s().arr("contacts")) {
                    String name = str(c, "firstName") + " " + str(c, "lastName");
                    if (!term.isEmpty() && !ContentApi.matches(name + " " + str(c, "email") + " " + str(c, "company"), term)) continue;
                    JsonObject o = put(new JsonObject(), "source", "Seismic", "objectType", "PERSON", "id", str(c, "id"), "name", name,
                            "sourceObjectType", "Contact", "firstName", str(c, "firstName"), "lastName", str(c, "lastName"),
                            "email", str(c, "email"), "company", str(c, "company"), "dynamicFields", new JsonArray());
                    results.add(o);
                }
                JsonObject search = put(new JsonObject(), "query", term, "numRecords", results.size());
                JsonArray sources = new JsonArray();
                JsonObject src = put(new JsonObject(), "source", "Seismic", "limitHit", false, "numRecords", results.size());
                sources.add(src);
                search.add("sources", sources);
                search.add("results", results);
                data.add("search", search);
            }
            JsonObject o = new JsonObject();
            o.add("data", data);
            return o;
        });
        on("GET", "/JsonServiceApi/DeliveryCenterService.svc/GetContacts", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement c : s().arr("contacts")) {
                JsonObject o = put(new JsonObject(), "Name", str(c, "firstName") + " " + str(c, "lastName"), "EmailAddress", str(c, "email"));
                a.add(o);
            }
            return basic(a);
        });
        on("GET", "/JsonServiceApi/ContactService.svc/Search", r -> {
            String kw = r.q.getOrDefault("keyword", "");
            JsonArray all = new JsonArray();
            for (JsonElement c : s().arr("contacts")) {
                String name = str(c, "firstName") + " " + str(c, "lastName");
                if (!kw.isEmpty() && !ContentApi.matches(name + " " + str(c, "email"), kw)) continue;
                JsonObject o = put(new JsonObject(), "Name", name, "Email", str(c, "email"), "Groups", new JsonArray(),
                        "SourceTypes", Api.arr("Contact"));
                all.add(o);
            }
            int size = ContentApi.num(r.q("pageSize"), all.size());
            int from = ContentApi.num(r.q("pageIndex"), 0) * Math.max(size, 1);
            JsonArray page = new JsonArray();
            for (int i = from; i < Math.min(all.size(), from + size); i++) page.add(all.get(i));
            return basic(page);
        });
        on("GET", "/JsonServiceApi/LiveShareManagementService.svc/GetLiveMeetingHostUrl", r -> basic(Api.tenantHost() + "/h5/page/live-meeting?host=" + r.uid()));
        // workflows
        on("GET", "/api/workflow/v2/tenants" + T + "/targetSources" + T + "/targets" + T + "/workflows", r -> {
            JsonArray templates = new JsonArray();
            for (JsonElement w : s().arr("workflows")) {
                if (!str(w, "targetSource").equalsIgnoreCase(r.g(2))) continue;
                JsonObject o = put(new JsonObject(), "Id", str(w, "id"), "Name", str(w, "name"), "MaxStepOrder", 1,
                        "Steps", new JsonArray(), "MatchedContents", new JsonArray(), "MatchedRules", new JsonArray());
                templates.add(o);
            }
            JsonArray attached = new JsonArray();
            for (JsonObject sub : s().submissions) {
                if (sub.toString().contains(r.g(3))) {
                    JsonObject o = put(new JsonObject(), "Id", str(sub, "id"), "Status", "InProgress");
                    attached.add(o);
                }
            }
            JsonObject o = new JsonObject();
            o.add("AttachedWorkflowInstances", attached);
            o.add("AvailableWorkflowTemplates", templates);
            return o;
        });
        on("POST", "/api/workflow/v1/tenants" + T + "/engagements/submit", r -> {
            JsonObject sub = put(new JsonObject(), "id", State.newId("eng-"), "user", r.uid(), "request", r.json());
            s().submissions.add(sub);
            // the app reads the first element as the submitted engagement's id
            JsonArray a = new JsonArray();
            a.add(str(sub, "id"));
            return a;
        });
        on("POST", "/api/workflow/v1/tenants" + T + "/engagements" + T + "/validate", r -> {
            boolean known = false;
            for (JsonObject sub : s().submissions) known |= str(sub, "id").equals(r.g(2));
            JsonObject o = put(new JsonObject(), "OverallStatus", known ? "Valid" : "NotFound", "IsSubmitted", known, "TriggeredWorkflows", known,
                    "TriggerMessage", known ? "Submitted for approval" : "Unknown engagement");
            return o;
        });
        // events
        on("POST", "/JsonServiceApi/DataCollectionService.svc/SeismicEvent", r -> {
            s().events.add(r.json());
            // the service answers with the ids it gave the batch's events (the app keeps a batch until it gets some)
            JsonArray ids = new JsonArray();
            for (JsonElement e : r.json().getAsJsonObject().getAsJsonArray("EventData")) ids.add(State.newId("ev-"));
            return basic(ids);
        });
        on("POST", "/v3/events", r -> {
            s().events.add(r.json());
            return "OK";
        });
        // users
        on("GET|POST", "/api/user/v1" + T + T + "/userCard", r -> userCards(r, true));
        // the web rendition of a deck: viewable while the server has its source file
        on("POST", "/api/v1/Info/fireStorm" + T, r -> {
            JsonObject d = s().doc(str(r.json(), "contentVersionId"));
            if (d == null || !s().isTenant(r.g(1))) return ContentApi.notFound("content");
            boolean viewable = s().blob(str(r.json(), "sourceBlobId")) != null;
            return put(new JsonObject(), "accessUrl", viewable ? Api.tenantHost() + "/h5/page/firestorm-" + str(d, "versionId") : "",
                    "status", viewable ? "Viewable" : "ResourceGenerationFailed");
        });
        on("POST", "/api/v1/info" + T + "/watermarkRequired", r -> String.valueOf(s().seed.getAsJsonObject("serverToggles").get("EnableContentWatermark").getAsBoolean()));
        // the H5 container page and the pages it stands for
        on("GET", "/api/v1/Info/container" + T, r -> {
            if (!s().isTenant(r.g(1))) return ContentApi.notFound("tenant");
            return Api.page("Acme mobile", "<div id='app' data-tenant='" + Api.esc(r.g(1)) + "' data-user='" + Api.esc(r.uid())
                    + "' data-client='" + Api.esc(r.q("client")) + "'><p>Collections and engagement center</p></div>");
        });
        StubServer.open("GET", "/h5/page/(.+)", r -> Api.page(r.g(1), "<p>" + Api.esc(r.g(1)) + "</p>"));
        StubServer.open("GET", "/Link/Content" + T, r -> {
            JsonObject d = s().doc(r.g(1));
            return d == null ? ContentApi.notFound("content") : Api.page(str(d, "name"), "<p>" + Api.esc(str(d, "description")) + "</p>");
        });
        landing();
        profiles();
    }

    private static void landing() {
        // the recommendations of a setting for an opportunity: the documents under the setting's library folder,
        // in one list (group modes 0 and 1) or grouped by the folder they sit in
        on("GET", "/api/landingpage/v1/document/recommendations", r -> {
            JsonObject setting = State.find(s().arr("recommendationSettings"), "title", r.q("settingTitle"));
            if (setting == null) return ContentApi.notFound("setting");
            if (s().wsItem(r.q("contextualFolderId")) == null) return ContentApi.notFound("folder");
            JsonObject p = s().profileByVersion(str(setting, "profile"));
            int mode = Integer.parseInt(str(setting, "groupMode"));
            JsonArray docs = new JsonArray();
            Map<String, JsonObject> containers = new java.util.LinkedHashMap<>();
            for (JsonElement e : p.getAsJsonArray("docs")) {
                JsonObject d = e.getAsJsonObject();
                if (!(ContentApi.path(p, str(d, "folder")) + "/").startsWith(ContentApi.path(p, str(setting, "folder")) + "/")) continue;
                JsonObject c = put(new JsonObject(), "Id", str(d, "id"), "VersionId", str(d, "versionId"), "Name", str(d, "name"),
                        "Format", str(d, "format"), "ObjectType", str(d, "type"), "LastModifiedDate", State.SEEDED,
                        "ProfileVersionId", str(p, "versionId"), "FullPathId", str(d, "folder") + "/" + str(d, "id"),
                        "FullPathName", ContentApi.path(p, str(d, "folder")) + "/" + str(d, "name"), "OriginUrl", str(d, "url"),
                        "DeliveryOptionIds", ContentApi.deliveryOptionIds());
                if (mode < 2) docs.add(c);
                else containers.computeIfAbsent(str(d, "folder"), f -> put(new JsonObject(), "Id", f, "Name", str(s().folder(p, f), "name"),
                        "ContentProfileId", str(p, "id"), "GroupMode", mode, "Documents", new JsonArray())).getAsJsonArray("Documents").add(c);
            }
            JsonArray groups = new JsonArray();
            for (JsonObject c : containers.values()) groups.add(c);
            return put(new JsonObject(), "Id", str(setting, "id"), "Name", str(setting, "tabTitle"), "ContentProfileId", str(p, "id"),
                    "GroupMode", mode, "Documents", docs, "Containers", groups);
        });
        // the opportunities: the folders inside the one the user's space names for them, with their people and documents
        on("GET", "/api/landingpage/v1/opportunities", r -> {
            JsonObject space = s().spaceOf(r.uid());
            String parent = space == null ? "" : str(space, "opportunities");
            JsonArray infos = new JsonArray();
            for (JsonObject f : parent.isEmpty() ? new java.util.ArrayList<JsonObject>() : WorkspaceApi.children(space, parent)) {
                if (!bool(f, "folder")) continue;
                JsonArray people = new JsonArray(), activities = new JsonArray();
                for (JsonElement c : WorkspaceApi.collaborators(f)) people.add(c.getAsJsonObject().get("User"));
                String latest = "";
                for (JsonObject d : WorkspaceApi.children(space, str(f, "id"))) {
                    if (bool(d, "folder")) continue;
                    String time = d.has("created") ? str(d, "created") : State.SEEDED;
                    if (time.compareTo(latest) > 0) latest = time;
                    activities.add(put(new JsonObject(), "Id", str(d, "id"), "ObjectId", str(d, "id"), "ObjectName", str(d, "name"),
                            "ObjectVersionId", str(d, "versionId"), "Format", str(d, "format"), "ActionType", "500", "ActionTime", time,
                            "VersionType", "6", "UserId", str(space, "owner")));
                }
                infos.add(put(new JsonObject(), "ContextualFolderId", str(f, "id"), "ContextualFolderName", str(f, "name"), "ParentId", parent,
                        "IsShowRecommendation", true, "LatestActionTime", latest, "Collaborators", people,
                        "TopActivities", activities));
            }
            return put(new JsonObject(), "FolderId", parent, "OpportunityInfos", infos);
        });
        // the tenant's recommendation settings (of the profile asked for, or all)
        on("GET", "/api/landingpage/v1/recommendationSettings", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : s().arr("recommendationSettings")) {
                JsonObject p = s().profileByVersion(str(e, "profile"));
                if (r.q("contentProfileId") != null && !r.q("contentProfileId").isEmpty() && !str(p, "id").equals(r.q("contentProfileId"))) continue;
                a.add(put(new JsonObject(), "Id", str(e, "id"), "Title", str(e, "title"), "TabTitle", str(e, "tabTitle"), "GroupMode", str(e, "groupMode"),
                        "ContentProfileId", str(p, "id"), "ContentProfileFolderPath", ContentApi.path(p, str(e, "folder")),
                        "OrderNumber", String.valueOf(a.size() + 1), "CreateTime", State.SEEDED));
            }
            return a;
        });
    }

    /** The mobile-backend profile API: same library data under /api/profile/v1/{tenantId}/{user}. */
    private static void profiles() {
        String base = "/api/profile/v1" + T + T + "/profiles";
        on("GET", base, r -> {
            JsonArray a = new JsonArray();
            for (JsonElement p : s().arr("profiles")) a.add(mbProfile(p.getAsJsonObject()));
            return a;
        });
        on("GET", base + T, r -> {
            JsonObject p = s().profileByVersion(r.g(3));
            return p == null ? ContentApi.notFound("profile") : mbProfile(p);
        });
        on("GET", base + T + "/folders" + T + "/items", r -> {
            JsonObject p = s().profileByVersion(r.g(3));
            if (p == null) return ContentApi.notFound("profile");
            String folder = s().folder(p, r.g(4)) == null ? "" : r.g(4);
            JsonArray all = new JsonArray();
            for (JsonElement f : p.getAsJsonArray("folders")) if (str(f, "parent").equals(folder)) all.add(ContentApi.item(p, f.getAsJsonObject(), r.uid()));
            for (JsonElement d : p.getAsJsonArray("docs")) if (str(d, "folder").equals(folder)) all.add(ContentApi.item(p, d.getAsJsonObject(), r.uid()));
            return ContentApi.page(all, r, "items", "totalCount", "hasMore");
        });
        on("GET", base + T + "/items" + T + "/info", r -> {
            JsonObject d = s().doc(r.g(4));
            return d == null ? ContentApi.notFound("item") : ContentApi.detail(d, r.uid());
        });
        on("POST", base + T + "/profileInstanceItemId", r -> {
            JsonObject d = ContentApi.docsIn(r.json()).isEmpty() ? null : ContentApi.docsIn(r.json()).get(0);
            return d == null ? ContentApi.notFound("item") : new com.google.gson.JsonPrimitive(str(d, "id"));
        });
        on("GET|POST|PUT", base + T + "/files" + T + "/(discussions|reviews|allDetails|info|htmlInformation|instructions|renditions|watermarkUrl)", r -> {
            JsonObject d = s().doc(r.g(4));
            if (d == null) return ContentApi.notFound("file");
            String what = r.g(5);
            switch (what) {
                case "renditions":
                    return ContentApi.renditions(d);
                case "watermarkUrl":
                    return ContentApi.signedUrl("b-" + str(d, "id"));
                case "instructions":
                    return new JsonArray();
                case "discussions": {
                    JsonArray list = s().discussions.computeIfAbsent(str(d, "id"), k -> new JsonArray());
                    if (r.method.equals("GET")) return mbDiscussions(list);
                    JsonObject in = r.obj();
                    String text = any(in, "content", "Content", "text", "question", "answer");
                    String id = any(in, "discussionId", "DiscussionId");
                    for (JsonElement e : list) {
                        if (!id.isEmpty() && str(e, "DiscussionId").equals(id)) {
                            e.getAsJsonObject().add("Answer", ContentApi.message(r.user, "", text));
                            return mbDiscussion(e.getAsJsonObject());
                        }
                    }
                    JsonObject disc = new JsonObject();
                    disc.addProperty("DiscussionId", State.newId("disc-"));
                    disc.add("Question", ContentApi.message(r.user, any(in, "title", "Title"), text));
                    list.add(disc);
                    return mbDiscussion(disc);
                }
                case "reviews": {
                    JsonArray list = s().reviews.computeIfAbsent(str(d, "id"), k -> new JsonArray());
                    if (r.method.equals("GET")) return list;
                    JsonObject in = r.obj();
                    JsonObject rev = new JsonObject();
                    rev.addProperty("Id", State.newId("rev-"));
                    rev.add("Author", ContentApi.author(r.user));
                    rev.addProperty("Content", any(in, "content", "Content", "comment"));
                    String rating = any(in, "rating", "Rating");
                    put(rev, "Rating", rating.isEmpty() ? 0 : (int) Double.parseDouble(rating), "TimeOccurred", State.now());
                    list.add(rev);
                    return rev;
                }
                default: {
                    ContentApi.opened(r.uid(), d);
                    JsonObject o = ContentApi.detail(d, r.uid());
                    o.add("Discussions", mbDiscussions(s().discussions.computeIfAbsent(str(d, "id"), k -> new JsonArray())));
                    o.add("Reviews", s().reviews.computeIfAbsent(str(d, "id"), k -> new JsonArray()));
                    return o;
                }
            }
        });
    }

    static JsonArray mbDiscussions(JsonArray list) {
        JsonArray a = new JsonArray();
        for (JsonElement e : list) a.add(mbDiscussion(e.getAsJsonObject()));
        return a;
    }

    static JsonObject mbDiscussion(JsonObject e) {
        JsonObject o = new JsonObject();
        o.addProperty("discussionId", str(e, "DiscussionId"));
        o.add("question", lower(e.getAsJsonObject("Question")));
        if (e.has("Answer")) o.add("answer", lower(e.getAsJsonObject("Answer")));
        return o;
    }

    static JsonObject lower(JsonObject m) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> x : m.entrySet()) o.add(Character.toLowerCase(x.getKey().charAt(0)) + x.getKey().substring(1), x.getValue());
        return o;
    }

    static JsonObject mbProfile(JsonObject p) {
        JsonObject o = put(new JsonObject(), "name", str(p, "versionId"), "profileName", str(p, "name"), "description", str(p, "name") + " content",
                "isPublished", true, "isPredicted", false, "teamSiteId", s().tenantId(), "createTime", "2024-01-01T00:00:00Z",
                "lastModifyTime", State.SEEDED);
        return o;
    }
}
