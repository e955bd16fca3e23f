/*
 * Content endpoints of the StubServer stand-in for the app's backend: the library (profiles, folders,
 * documents, details, renditions, discussions, reviews, favourites), blobs and thumbnails, home page,
 * recent, favorites, top performers, search and type-ahead, articles and the news center.
 */
package server;

import static server.Api.basic;
import static server.Api.s;
import static server.Api.T;
import static server.State.any;
import static server.State.put;
import static server.State.str;
import static server.StubServer.on;
import static server.StubServer.open;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

final class ContentApi {
    static final String ZV = "/api/zenvovia/v1/profileVersions" + T;
    static final String DC = "/api/doccenter/v1/profileVersions" + T;
    /** Signed download URLs handed out: signature -> blob id. */
    static final Map<String, String> SIGNED = new HashMap<>();

    private ContentApi() {
    }

    static void register() {
        library();
        blobs();
        home();
        search();
        news();
    }

    // ---- shapes ----

    static String path(JsonObject profile, String folderId) {
        JsonObject f = folderId == null ? null : s().folder(profile, folderId);
        if (f == null) return "";
        return path(profile, str(f, "parent")) + "/" + str(f, "name");
    }

    static String thumbUrl(String id) {
        return Api.tenantHost() + "/Resource/Image.ashx?tenant=" + s().tenantName() + "&imageid=" + Api.enc(id);
    }

    static JsonObject item(JsonObject profile, JsonObject d, String userId) {
        JsonObject o = new JsonObject();
        boolean folder = !d.has("format");
        put(o, "IsFolder", folder, "Id", str(d, "id"), "Name", str(d, "name"), "LastModified", State.SEEDED,
                "FullPathName", path(profile, folder ? str(d, "id") : str(d, "folder")) + (folder ? "" : "/" + str(d, "name")),
                "OfflineOptions", d.has("offline") ? d.get("offline").getAsInt() : 0);
        if (!folder) {
            o.add("deliveryOptions", deliveryOptionIds());
            JsonObject a = put(new JsonObject(), "ContentObjectId", str(d, "id"), "VersionId", str(d, "versionId"), "SourceFormat", str(d, "format"),
                    "NativeFormat", str(d, "format"), "SourceObjectType", str(d, "type"), "SourceBlobId", "b-" + str(d, "id"),
                    "Size", s().size(d), "MajorVersion", 1, "Description", str(d, "description"),
                    "IsFavorite", s().favorites.get(userId).containsKey(str(d, "id")), "Url", str(d, "url"),
                    "OriginUrl", str(d, "url"), "UrlMode", d.has("url") ? "NewPage" : "",
                    "ThumbnailUrl", thumbUrl(str(d, "id")), "FullPathId", str(d, "folder") + "/" + str(d, "id"),
                    "PublishTime", State.SEEDED, "LastModified", State.SEEDED,
                    "VersionDateCreated", State.SEEDED, "MetaData", new JsonObject());
            o.add("DocumentAdditionalInfo", a);
        }
        return o;
    }

    static JsonObject detail(JsonObject d, String userId) {
        JsonObject o = put(new JsonObject(), "Id", str(d, "id"), "ContentId", str(d, "id"), "VersionId", str(d, "versionId"), "CID", str(d, "id"),
                "Name", str(d, "name"), "Format", str(d, "format"), "Type", str(d, "type"),
                "ObjectType", str(d, "type").equals("Document") ? 25 : 0,
                "Description", str(d, "description"), "Size", s().size(d), "MajorVersion", 1,
                "IsFavorite", s().favorites.get(userId).containsKey(str(d, "id")), "SourceBlobId", "b-" + str(d, "id"),
                "SourceUrl", str(d, "url"), "OriginUrl", str(d, "url"), "ThumbnailUrl", thumbUrl(str(d, "id")),
                "ThumbnailBlobId", "t-" + str(d, "id"), "PublishTime", State.SEEDED,
                "VersionDateCreated", State.SEEDED,
                "UniversalLink", Api.tenantHost() + "/Link/Content/" + str(d, "id"), "HasInstruction", false,
                "DeliveryOptions", deliveryOptionIds(),
                "Deprecated_ZenvoViaFullPath", str(d, "folder") + "/" + str(d, "id"));
        if (str(d, "type").equals("PAGE")) o.add("ArticleMetadata", put(new JsonObject(), "ArticleId", str(d, "id")));
        return o;
    }

    /** Every document that some string inside the JSON names (by id, version id or blob id). */
    static List<JsonObject> docsIn(JsonElement e) {
        List<JsonObject> out = new ArrayList<>();
        if (e == null || e.isJsonNull()) return out;
        if (e.isJsonPrimitive()) {
            JsonObject d = s().doc(e.getAsString());
            if (d != null) out.add(d);
        } else if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) for (JsonObject d : docsIn(x)) if (!out.contains(d)) out.add(d);
        } else {
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) for (JsonObject d : docsIn(x.getValue())) if (!out.contains(d)) out.add(d);
        }
        return out;
    }

    /** The document a library request means: path segment, else the path header, else a version query. */
    static JsonObject docOf(StubServer.Req r, String seg) {
        JsonObject d = seg != null && !seg.equals("uniqueId") ? s().doc(seg) : null;
        for (String h : new String[]{"zenvoViaFullPath", "doccenterfullpath", "newscenterfullpath"}) {
            String v = r.header(h);
            if (d == null && v != null) {
                String[] parts = StubServer.dec(v).split("/");
                for (int i = parts.length - 1; i >= 0 && d == null; i--) d = s().doc(parts[i]);
            }
        }
        for (String k : new String[]{"versionid", "versionId", "contentId", "id", "fileid"}) if (d == null && r.q(k) != null) d = s().doc(r.q(k));
        return d;
    }

    static StubServer.Resp notFound(String what) {
        return StubServer.restError(404, "NotFound", what + " not found");
    }

    static void opened(String userId, JsonObject d) {
        List<String> l = s().recent.get(userId);
        l.remove(str(d, "id"));
        l.add(0, str(d, "id"));
        s().views.get(userId).add(str(d, "id"));
    }

    /** The delivery options a library document allows. */
    static JsonArray deliveryOptionIds() {
        return Api.arr("Email", "Download", "LiveSend", "LiveSendLink", "Mail");
    }

    static JsonObject author(JsonObject u) {
        JsonObject a = put(new JsonObject(), "Id", str(u, "id"), "UserName", str(u, "firstName") + " " + str(u, "lastName"), "Usertype", "0",
                "PhotoThumbnailUrl", "");
        return a;
    }

    static JsonObject message(JsonObject u, String title, String content) {
        JsonObject m = new JsonObject();
        m.add("Author", author(u));
        put(m, "MessageId", State.newId("m-"), "Title", title, "Content", content, "TimeOccurred", State.now());
        return m;
    }

    // ---- library ----

    private static void library() {
        on("GET", "/api/zenvovia/v1/profileVersion" + T, r -> {
            JsonObject p = s().profileByVersion(r.g(1));
            return p == null ? notFound("profile") : Api.profileSummary(p, r.user);
        });
        on("GET", ZV + "/folders/uniqueId", r -> {
            JsonObject p = s().profileByVersion(r.g(1));
            if (p == null) return notFound("profile");
            String id = r.header("zenvoViaFullPath");
            JsonObject f = id == null ? null : s().folder(p, lastSegment(id));
            JsonObject o = put(new JsonObject(), "Id", f == null ? str(p, "versionId") : str(f, "id"), "Name", f == null ? str(p, "name") : str(f, "name"),
                    "ProfileId", str(p, "id"), "ZenvoViaFullName", f == null ? "/" : path(p, str(f, "id")),
                    "TeamSiteId", s().tenantId(), "Type", "Folder");
            return o;
        });
        on("GET", ZV + "/folders/uniqueId/items", r -> {
            JsonObject p = s().profileByVersion(r.g(1));
            if (p == null) return notFound("profile");
            String h = r.header("zenvoViaFullPath");
            String folder = h == null ? "" : lastSegment(h);
            if (s().folder(p, folder) == null) folder = "";
            JsonArray all = new JsonArray();
            for (JsonElement f : p.getAsJsonArray("folders")) if (str(f, "parent").equals(folder)) all.add(item(p, f.getAsJsonObject(), r.uid()));
            for (JsonElement d : p.getAsJsonArray("docs")) if (str(d, "folder").equals(folder)) all.add(item(p, d.getAsJsonObject(), r.uid()));
            return page(all, r, "Items", "TotalItemsCount", "HasMore");
        });
        on("POST", ZV + "/folders/uniqueId/files/deliveryOptions", r -> {
            JsonObject o = new JsonObject();
            for (JsonObject d : docsIn(r.json())) o.add(str(d, "id"), deliveryOptionIds());
            return o;
        });
        on("GET", ZV + "/files/uniqueId", r -> {
            JsonObject d = docOf(r, null);
            if (d == null) return notFound("file");
            opened(r.uid(), d);
            return detail(d, r.uid());
        });
        on("GET", ZV + "/files/uniqueId/customProperties", r -> new JsonArray());
        on("GET", ZV + "/files/uniqueId/versions" + T + "/thumbnails", r -> {
            JsonObject d = docOf(r, r.g(2));
            if (d == null) return notFound("file");
            JsonObject o = put(new JsonObject(), "VersionId", str(d, "versionId"), "PreviewBlobId", "t-" + str(d, "id"),
                    "ThumbnailBlobIds", Api.arr("t-" + str(d, "id")), "ThumbnailDownloadUrls", Api.arr(thumbUrl(str(d, "id"))),
                    "ThumbnailRelativePathsWithSignature", new JsonArray(),
                    "PreviewRelativePathWithSignature", "/Resource/Image.ashx?tenant=" + s().tenantName() + "&imageid=t-" + Api.enc(str(d, "id")));
            return o;
        });
        on("GET", "/api/zenvovia/v1/profileVersions" + T + "/files" + T + "/renditions", r -> {
            JsonObject d = docOf(r, r.g(2));
            if (d == null) return notFound("file");
            return renditions(d);
        });
        on("GET|POST", "/api/zenvovia/v1/profileVersions" + T + "/files" + T + "/queryContentExpert", r -> {
            JsonObject o = new JsonObject();
            JsonArray experts = new JsonArray();
            experts.add(author(s().user("u-alice")));
            o.add("Experts", experts);
            return o;
        });
        on("GET|POST", "/api/zenvovia/v1/profileVersions" + T + "/files" + T + "/userPopupCard", r -> MiscApi.userCards(r, false));
        on("GET", "/api/zenvovia/v1/profileVersions" + T + "/files" + T, r -> {
            JsonObject d = docOf(r, r.g(2));
            return d == null ? notFound("file") : detail(d, r.uid()).toString();
        });
        on("GET", "/api/zenvovia/v1/microapps/settings", r -> {
            JsonObject o = new JsonObject();
            o.add("MicroApps", new JsonArray());
            o.add("Cookies", put(new JsonObject(), "tenant", s().tenantName(), "user", r.uid()));
            o.addProperty("MicroAppHubServerURL", Api.tenantHost() + "/h5/page");
            return o;
        });
        // the page of the micro app with that id and version, as a JSON string
        on("GET", "/api/zenvovia/v1/microapps" + T + "/versions" + T + "/url", r -> {
            JsonObject d = s().doc(r.g(1));
            if (d == null || !str(d, "versionId").equals(r.g(2)) || !str(d, "format").equals("MICROAPP")) return notFound("micro app");
            return new JsonPrimitive(str(d, "url"));
        });
        on("GET", "/api/zenvovia/v1/contentLocations", r -> location(docIn(r.q("universalLink"))));
        // favourites, discussions, reviews, instructions
        on("POST|DELETE", DC + "/files" + T + "/favorites", r -> {
            JsonObject d = docOf(r, r.g(2));
            if (d == null) return notFound("file");
            Map<String, String> fav = s().favorites.get(r.uid());
            if (r.method.equals("DELETE")) return fav.remove(str(d, "id")) != null;
            fav.put(str(d, "id"), State.now());
            JsonObject o = put(new JsonObject(), "contentId", str(d, "id"), "AddingTime", fav.get(str(d, "id")), "UserId", r.uid());
            return o;
        });
        on("GET|POST|PUT", DC + "/files" + T + "/discussions", r -> {
            JsonObject d = docOf(r, r.g(2));
            if (d == null) return notFound("file");
            JsonArray list = s().discussions.computeIfAbsent(str(d, "id"), k -> new JsonArray());
            if (r.method.equals("GET")) return list;
            JsonObject in = r.json().isJsonObject() ? r.obj() : new JsonObject();
            // the app wraps the message: {"Question":{"Title"}} or {"Answer":{"Content"},"DiscussionId"}
            for (String k : new String[]{"Question", "Answer"}) {
                if (in.has(k) && in.get(k).isJsonObject()) {
                    JsonObject inner = in.getAsJsonObject(k).deepCopy();
                    if (in.has("DiscussionId")) inner.add("DiscussionId", in.get("DiscussionId"));
                    in = inner;
                }
            }
            if (r.method.equals("POST")) {
                JsonObject disc = new JsonObject();
                disc.addProperty("DiscussionId", State.newId("disc-"));
                disc.add("Question", message(r.user, any(in, "Title", "title"), any(in, "Content", "content", "Question", "text").isEmpty() ? r.text() : any(in, "Content", "content", "Question", "text")));
                list.add(disc);
                return disc;
            }
            String id = any(in, "DiscussionId", "discussionId", "questionId", "QuestionId", "Id");
            for (JsonElement e : list) {
                if (str(e, "DiscussionId").equals(id) || list.size() == 1) {
                    e.getAsJsonObject().add("Answer", message(r.user, any(in, "Title", "title"), any(in, "Content", "content", "Answer", "text")));
                    return e;
                }
            }
            return notFound("discussion");
        });
        on("GET|POST", DC + "/files" + T + "/reviews", r -> {
            JsonObject d = docOf(r, r.g(2));
            if (d == null) return notFound("file");
            JsonArray list = s().reviews.computeIfAbsent(str(d, "id"), k -> new JsonArray());
            if (r.method.equals("GET")) return list;
            JsonObject in = r.obj();
            JsonObject rev = new JsonObject();
            rev.addProperty("Id", State.newId("rev-"));
            rev.add("Author", author(r.user));
            put(rev, "Title", any(in, "Title", "title"), "Content", any(in, "Content", "content", "Comment"));
            String rating = any(in, "Rating", "rating");
            put(rev, "Rating", rating.isEmpty() ? 0 : (int) Double.parseDouble(rating), "TimeOccurred", State.now());
            list.add(rev);
            return rev;
        });
        on("GET", DC + "/files" + T + "/instructions", r -> new JsonArray());
        on("GET", DC + "/files" + T + "/htmlInformation", r -> {
            JsonObject d = docOf(r, r.g(2));
            if (d == null) return notFound("file");
            JsonObject o = put(new JsonObject(), "EntryPage", "index.html", "BlobId", "b-" + str(d, "id"));
            return o;
        });
        on("GET", "/api/doccenter/v1/ChannelProfileVersions", r -> new JsonArray());
        // the old JSON API of the library
        on("GET", "/JsonServiceApi/ZenvoViaServicev4.svc/DocumentDetail", r -> {
            JsonObject d = docOf(r, null);
            if (d == null) return Api.basicError("NotFoundException", "Document not found", 404);
            // RepoZenvoVia.documentDetail reads the document from BasicInfo and the blob from beside it
            JsonObject o = new JsonObject();
            JsonObject info = detail(d, r.uid());
            // EntityDCDocument: Format and Type are the app's numbers (0, the default), the format named in NativeFormat
            put(info, "Format", 0, "Type", 0, "NativeFormat", str(d, "format"), "DocumentId", str(d, "id"),
                    "FullPath", str(d, "folder") + "/" + str(d, "id"),
                    "ZenvoViaFullPath", r.q("profilePath") != null ? r.q("profilePath") : str(d, "folder") + "/" + str(d, "id"));
            o.add("BasicInfo", info);
            o.addProperty("SourceBlobId", "b-" + str(d, "id"));
            return basic(o);
        });
        on("GET", "/JsonServiceApi/ZenvoViaServicev3.svc/FolderContent", r -> {
            JsonObject p = s().profileByVersion(r.q("profileVersionId"));
            if (p == null) return Api.basicError("NotFoundException", "Profile not found", 404);
            JsonArray out = new JsonArray();
            for (JsonElement f : p.getAsJsonArray("folders")) {
                JsonObject o = put(new JsonObject(), "Id", str(f, "id"), "Name", str(f, "name"), "FullPath", path(p, str(f, "id")),
                        "ParentId", str(f, "parent"));
                JsonArray docs = new JsonArray();
                for (JsonElement d : p.getAsJsonArray("docs")) if (str(d, "folder").equals(str(f, "id"))) docs.add(detail(d.getAsJsonObject(), r.uid()));
                o.add("Documents", docs);
                out.add(o);
            }
            return basic(out);
        });
        on("GET", "/JsonServiceApi/ZenvoViaServicev4.svc/DocumentAsPDF", r -> {
            JsonObject d = docOf(r, null);
            if (d == null) return Api.basicError("NotFoundException", "Document not found", 404);
            JsonObject o = new JsonObject();
            o.addProperty("ContentVersionId", str(d, "versionId"));
            boolean pdf = str(d, "format").equals("PDF");
            put(o, "Status", pdf ? "SUCCESS" : "FAILED", "Format", "PDF");
            if (pdf) {
                JsonObject data = put(new JsonObject(), "Id", "b-" + str(d, "id"), "Format", "PDF", "Size", s().size(d));
                o.add("Data", data);
            } else {
                o.addProperty("ConversionErrorMessage", "Only PDF documents have a PDF rendition here");
            }
            return basic(o);
        });
        on("GET", "/JsonServiceApi/ContentObjectService.svc/CreateUniversalLinkForEmbeddedApplication", r -> {
            JsonObject d = s().doc(r.q("contentId"));
            if (d == null) return Api.basicError("NotFoundException", "Document not found", 404);
            JsonObject o = put(new JsonObject(), "UniversalLink", Api.tenantHost() + "/Link/Content/" + str(d, "id"),
                    "Url", Api.tenantHost() + "/Link/Content/" + str(d, "id"));
            return basic(o);
        });
        on("GET", "/JsonServiceApi/ContentProfileService.svc/GetFolderLocationBySharedLinkId", r -> basic(location(null)));
        on("GET", "/JsonServiceApi/ContentProfileService.svc/GetContentLocationByLinkUrl", r -> basic(location(docIn(r.q("linkurl")))));
    }

    static JsonObject docIn(String link) {
        if (link == null) return null;
        String[] parts = link.split("[/?=&]");
        for (int i = parts.length - 1; i >= 0; i--) {
            JsonObject d = s().doc(parts[i]);
            if (d != null) return d;
        }
        return null;
    }

    static JsonObject location(JsonObject d) {
        JsonObject o = new JsonObject();
        if (d == null) {
            o.addProperty("Found", false);
            return o;
        }
        JsonObject p = d.has("profile") ? s().profileByVersion(str(d, "profile")) : null;
        put(o, "Found", true, "ContentId", str(d, "id"), "VersionId", str(d, "versionId"),
                "ProfileVersionId", p == null ? "" : str(p, "versionId"),
                "ZenvoViaFullPath", str(d, "folder") + "/" + str(d, "id"), "AppType", p == null ? "NewsCenter" : "ZenvoVia");
        return o;
    }

    static JsonObject renditions(JsonObject d) {
        JsonObject o = put(new JsonObject(), "fileId", str(d, "id"), "versionId", str(d, "versionId"), "format", str(d, "format"));
        JsonArray list = new JsonArray();
        JsonObject r = put(new JsonObject(), "format", str(d, "format").equals("PDF") ? "PDF" : str(d, "format"), "status", "Available",
                "contentBlobId", "b-" + str(d, "id"));
        JsonObject c = put(new JsonObject(), "Full", "b-" + str(d, "id"), "Url", signedUrl("b-" + str(d, "id")));
        r.add("content", c);
        r.addProperty("createdTime", State.SEEDED);
        list.add(r);
        o.add("renditionData", list);
        put(o, "Url", signedUrl("b-" + str(d, "id")), "Type", str(d, "format"), "Status", "Available");
        return o;
    }

    static String lastSegment(String v) {
        String[] parts = StubServer.dec(v).split("/");
        return parts.length == 0 ? "" : parts[parts.length - 1];
    }

    /** One page of a list by the offset and limit query, with the count and more-flag names given. */
    static JsonObject page(JsonArray all, StubServer.Req r, String items, String total, String more) {
        int offset = num(r.q("offset"), 0);
        int limit = num(r.q("limit"), all.size());
        if (limit <= 0) limit = all.size();
        JsonArray pageItems = new JsonArray();
        for (int i = offset; i < Math.min(all.size(), offset + limit); i++) pageItems.add(all.get(i));
        JsonObject o = new JsonObject();
        o.add(items, pageItems);
        o.addProperty(total, all.size());
        if (more != null) o.addProperty(more, offset + limit < all.size());
        return o;
    }

    static int num(String s, int def) {
        try {
            return s == null || s.isEmpty() ? def : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    // ---- blobs and thumbnails ----

    static String signedUrl(String blobId) {
        String sig = UUID.randomUUID().toString().replace("-", "");
        SIGNED.put(sig, blobId);
        return Api.tenantHost() + "/blob/" + Api.enc(blobId) + "?sig=" + sig;
    }

    static StubServer.Resp file(State.Blob b) {
        String f = b.format.toUpperCase(Locale.ROOT);
        String type = f.equals("PDF") ? "application/pdf" : f.equals("PNG") ? "image/png" : f.equals("GIF") ? "image/gif"
                : f.equals("WAV") ? "audio/wav" : f.equals("ZIP") || f.equals("HTML") ? "application/zip" : "application/octet-stream";
        StubServer.Resp resp = StubServer.Resp.of(200, type, b.bytes);
        resp.headers.put("Content-Disposition", "attachment; filename=\"" + b.name + "\"");
        return resp;
    }

    private static void blobs() {
        on("POST", "/JsonServiceApi/BlobDownloadUrlService.svc/GetBlobDownloadUrl", r -> {
            String id = r.q("blobId");
            if (id == null || s().blob(id) == null) return Api.basicError("NotFoundException", "Blob not found", 404);
            return basic(signedUrl(id));
        });
        on("GET", "/JsonServiceApi/CollaborationContentObjectService.svc/CollaborationContentDetailInfoByIdV2", r -> {
            JsonObject i = s().wsItem(r.q("id"));
            JsonObject d = i != null ? i : s().doc(r.q("id"));
            if (d == null) return Api.basicError("NotFoundException", "Content not found", 404);
            JsonObject fi = put(new JsonObject(), "BlobLocationType", i != null ? 2 : 0, "Format", str(d, "format"),
                    "BlobId", i != null ? "b-" + str(i, "id") : "b-" + str(d, "id"));
            JsonArray list = new JsonArray();
            list.add(fi);
            JsonObject basicInfo = put(new JsonObject(), "Id", str(d, "id"), "Name", str(d, "name"));
            JsonObject o = new JsonObject();
            o.add("FormatInfoList", list);
            o.add("BasicInfo", basicInfo);
            return basic(o);
        });
        open("GET", "/blob" + T, r -> {
            String id = SIGNED.get(r.q.getOrDefault("sig", ""));
            if (id == null || !id.equals(r.g(1))) return StubServer.restError(403, "Forbidden", "bad or missing signature");
            State.Blob b = s().blob(id);
            if (b == null) return notFound("blob");
            return file(b);
        });
        on("GET", "/api/blobs" + T, r -> {
            State.Blob b = s().blob(r.g(1));
            if (b == null) return notFound("blob");
            JsonObject d = s().doc(r.g(1));
            if (d != null) opened(r.uid(), d);
            return file(b);
        });
        on("GET", "/JsonServiceApi/FileService.svc/DownloadFilePartially", r -> {
            State.Blob b = s().blob(r.q.getOrDefault("fileid", ""));
            return b == null ? notFound("file") : file(b);
        });
        // thumbnails and avatars: open like an image host, but only for this tenant
        open("GET", "/Resource/Image.ashx", r -> {
            if (!s().isTenant(r.q("tenant"))) return notFound("tenant");
            java.io.File f = new java.io.File(new java.io.File(s().home, "files"), "thumb.png");
            return StubServer.Resp.of(200, "image/png", java.nio.file.Files.readAllBytes(f.toPath()));
        });
    }

    // ---- home page, recent, favourites, top performers ----

    static List<JsonObject> allDocs() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement p : s().arr("profiles")) {
            for (JsonElement d : p.getAsJsonObject().getAsJsonArray("docs")) {
                d.getAsJsonObject().addProperty("profile", str(p, "id"));
                out.add(d.getAsJsonObject());
            }
        }
        return out;
    }

    static JsonObject cdsItem(JsonObject d, String time) {
        JsonObject p = s().profileByVersion(str(d, "profile"));
        JsonObject o = put(new JsonObject(), "IsFavorite", true, "ContentObjectId", str(d, "id"), "ContentObjectType", str(d, "type"),
                "ContentObjectVersionId", str(d, "versionId"), "FullPathId", str(d, "folder") + "/" + str(d, "id"),
                "FullPath", p == null ? "" : path(p, str(d, "folder")), "ProfileName", p == null ? "" : str(p, "name"),
                "ProfileVersionId", p == null ? "" : str(p, "versionId"), "ContentProfileId", p == null ? "" : str(p, "id"),
                "CId", str(d, "id"), "Name", str(d, "name"), "Format", str(d, "format"), "ObjectType", str(d, "type"),
                "AddingTime", time, "PublishTime", State.SEEDED, "TeamsiteId", s().tenantId(),
                "OriginUrl", str(d, "url"), "AppType", "ZenvoVia", "ThumbnailDownloadUrl", thumbUrl(str(d, "id")),
                "DeliveryOptionList", deliveryOptionIds());
        return o;
    }

    static JsonObject recentItem(JsonObject d) {
        JsonObject p = s().profileByVersion(str(d, "profile"));
        JsonObject o = put(new JsonObject(), "contentObjectId", str(d, "id"), "contentObjectVersionId", str(d, "versionId"),
                "contentObjectType", str(d, "type"), "objectType", str(d, "type"), "name", str(d, "name"),
                "format", str(d, "format"), "description", str(d, "description"),
                "profileVersionId", p == null ? "" : str(p, "versionId"), "contentProfileId", p == null ? "" : str(p, "id"),
                "profileName", p == null ? "" : str(p, "name"), "fullPathId", str(d, "folder") + "/" + str(d, "id"),
                "fullPath", p == null ? "" : path(p, str(d, "folder")),
                "sourceBlobId", "b-" + str(d, "id"), "size", String.valueOf(s().size(d)), "url", str(d, "url"),
                "appType", "ZenvoVia", "tenantId", s().tenantId(), "thumbnailDownloadUrl", thumbUrl(str(d, "id")),
                "modifiedDate", State.SEEDED, "addingTime", State.now());
        return o;
    }

    static JsonObject actionItem(JsonObject d, int action, String time) {
        JsonObject o = put(new JsonObject(), "Action", action, "ActionTime", time, "Format", str(d, "format"), "Id", str(d, "id"), "Name", str(d, "name"),
                "VersionId", str(d, "versionId"), "ThumbnailUrl", thumbUrl(str(d, "id")), "ObjectType", 0);
        return o;
    }

    static JsonObject topView(JsonObject d, int sends) {
        JsonObject p = s().profileByVersion(str(d, "profile"));
        JsonObject o = put(new JsonObject(), "LibraryContentId", str(d, "id"), "ContentVersionId", str(d, "versionId"), "Name", str(d, "name"),
                "Format", str(d, "format"), "NativeFormat", str(d, "format"), "ObjectType", str(d, "type"),
                "AppType", "ZenvoVia", "ProfileVersionId", p == null ? "" : str(p, "versionId"),
                "FullPathId", str(d, "folder") + "/" + str(d, "id"), "TotalLivesendLinks", sends,
                "TotalLivesendLinkOpened", 0);
        return o;
    }

    static int sendsOf(String userId, JsonObject d) {
        int n = 0;
        for (JsonObject send : s().sends) {
            if (userId != null && !str(send, "user").equals(userId)) continue;
            if (docsIn(send.get("request")).contains(d)) n++;
        }
        return n;
    }

    private static void home() {
        String cds = "/api/cds/v1/tenants" + T;
        on("GET|POST|DELETE", cds + "/favorites", r -> {
            Map<String, String> fav = s().favorites.get(r.uid());
            if (r.method.equals("POST")) for (JsonObject d : docsIn(r.json())) fav.put(str(d, "id"), State.now());
            if (r.method.equals("DELETE")) {
                boolean removed = false;
                for (JsonObject d : docsIn(r.json())) removed |= fav.remove(str(d, "id")) != null;
                return removed;
            }
            JsonArray all = new JsonArray();
            List<String> ids = new ArrayList<>(fav.keySet());
            java.util.Collections.reverse(ids);
            for (String id : ids) all.add(cdsItem(s().doc(id), fav.get(id)));
            if (r.method.equals("POST")) return all;
            return page(all, r, "Items", "TotalCount", null).get("Items");
        });
        on("GET", cds + "/topHitContents", r -> {
            // the documents the user viewed most, from the views recorded
            List<String> views = s().views.get(r.uid());
            List<String> ids = new ArrayList<>(new java.util.LinkedHashSet<>(views));
            ids.sort((a, b) -> java.util.Collections.frequency(views, b) - java.util.Collections.frequency(views, a));
            JsonArray items = new JsonArray();
            int limit = num(r.q("limit"), 10);
            for (String id : ids) {
                if (items.size() >= limit) break;
                JsonObject it = cdsItem(s().doc(id), State.now());
                it.addProperty("ViewCount", java.util.Collections.frequency(views, id));
                items.add(it);
            }
            JsonObject o = new JsonObject();
            o.addProperty("tenantId", s().tenantId());
            o.add("Items", items);
            put(o, "IsLastPage", true, "TotalCount", items.size());
            return o;
        });
        on("GET", cds + "/facets", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement p : s().arr("profiles")) {
                JsonObject f = put(new JsonObject(), "Key", "profile", "Type", 0, "Value", str(p, "name"));
                a.add(f);
            }
            return a;
        });
        on("GET", cds + "/profiles/all/usertopviewcontents", r -> topViews(r.uid()));
        on("GET", "/api/landingpage/v1/landingPageSettings", r -> {
            JsonObject o = put(new JsonObject(), "EnableSearch", true, "EnableRecent", true, "EnableFavorite", true, "EnableTopPerformers", true);
            // the blades the user's home page lists, in order ("4" take action, "7" frequently used)
            if (r.user.has("homePage")) o.add("WidgetDisplaySettings", r.user.get("homePage"));
            return o;
        });
        on("GET", "/api/landingpage/v1/profiles" + T + "/recentActions", r -> {
            JsonArray a = new JsonArray();
            for (String id : s().recent.get(r.uid())) if (a.size() < num(r.q("recentCount"), 10)) a.add(actionItem(s().doc(id), 0, State.now()));
            return a;
        });
        on("GET", "/api/landingpage/v1/profiles" + T + "/favoriteContents", r -> {
            JsonArray a = new JsonArray();
            for (Map.Entry<String, String> e : s().favorites.get(r.uid()).entrySet()) {
                if (a.size() < num(r.q("favoriteCount"), 10)) a.add(actionItem(s().doc(e.getKey()), 7, e.getValue()));
            }
            return a;
        });
        on("GET", "/api/landingpage/v1/profileVersions" + T + "/highlights", r -> {
            JsonObject p = s().profileByVersion(r.g(1));
            JsonArray a = new JsonArray();
            if (p == null) return notFound("profile");
            for (JsonElement e : p.getAsJsonArray("docs")) {
                JsonObject d = e.getAsJsonObject();
                JsonObject info = detail(d, r.uid());
                put(info, "ObjectType", str(d, "type"), "ZenvoViaPath", str(d, "folder") + "/" + str(d, "id"),
                        "DeliveryOptionIds", Api.arr("Email", "Download"));
                // EntityHighlightItem: a titled card with the document as its ContentInfo
                JsonObject o = put(new JsonObject(), "Id", "h-" + str(d, "id"), "Title", "New: " + str(d, "name"),
                        "Description", str(d, "description"), "LastModified", State.SEEDED, "ImgUrl", thumbUrl(str(d, "id")),
                        "ContentIsValid", true);
                o.add("ContentInfo", info);
                a.add(o);
            }
            return a;
        });
        on("GET", "/api/landingpage/v1/profiles" + T + "/topPerformers", r -> {
            JsonArray a = new JsonArray();
            int rank = 1;
            for (JsonElement u : s().arr("users")) {
                JsonObject o = put(new JsonObject(), "UserId", str(u, "id"), "UserName", str(u, "userName"), "FirstName", str(u, "firstName"),
                        "LastName", str(u, "lastName"), "Ranking", rank++);
                int total = 0;
                for (JsonObject send : s().sends) if (str(send, "user").equals(str(u, "id"))) total++;
                put(o, "TotalLivesendLinkContents", total, "TotalLivesendLinkContentsOpened", 0,
                        "topViewDocuments", topViews(str(u, "id")));
                a.add(o);
            }
            return a;
        });
        on("GET", "/api/landingpage/v1/profiles" + T + "/userTopViewContents", r -> topViews(r.q.getOrDefault("userId", r.uid())));
        on("GET", "/api/landingpage/v1/applications/ZenvoVia/documents" + T, r -> {
            JsonObject d = s().doc(r.g(1));
            return d == null ? notFound("document") : detail(d, r.uid());
        });
        on("GET", "/api/landingpage/v1" + T + T + "/recentContents", r -> {
            JsonArray all = new JsonArray();
            for (String id : s().recent.get(r.uid())) all.add(recentItem(s().doc(id)));
            return page(all, r, "Items", "TotalCount", null).get("Items");
        });
    }

    static JsonArray topViews(String userId) {
        JsonArray a = new JsonArray();
        for (JsonObject d : allDocs()) {
            int n = sendsOf(userId, d);
            if (n > 0) a.add(topView(d, n));
        }
        return a;
    }

    // ---- search ----

    static boolean matches(String name, String term) {
        return !term.isEmpty() && name.toLowerCase(Locale.ROOT).contains(term.toLowerCase(Locale.ROOT));
    }

    static String term(StubServer.Req r) {
        for (String k : new String[]{"searchterm", "searchTerm", "keyword", "term", "q"}) if (r.q(k) != null) return r.q(k).trim();
        if (r.body.length == 0) return "";
        return termIn(r.json()).trim();
    }

    private static String termIn(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            String t = any(o, "SearchTerm", "searchTerm", "Query", "Keyword", "Term", "Text");
            if (!t.isEmpty()) return t;
            for (Map.Entry<String, JsonElement> x : o.entrySet()) {
                if (x.getValue().isJsonObject()) {
                    t = termIn(x.getValue());
                    if (!t.isEmpty()) return t;
                }
            }
        }
        return "";
    }

    static JsonObject searchedDoc(JsonObject d, String appType, String repo, String repoName, String fullPath) {
        JsonObject o = put(new JsonObject(), "ContentId", str(d, "id"), "ContentType", "1", "Name", str(d, "name"), "Description", str(d, "description"),
                "Format", str(d, "format"), "NativeFormat", str(d, "format"), "VersionId", str(d, "versionId"),
                "SourceBlobId", "b-" + str(d, "id"), "ThumbnailId", "t-" + str(d, "id"), "IsLatestVersion", true,
                "MajorVersion", 1, "Size", s().size(d), "UrlObjectUrl", str(d, "url"), "PublishTime", State.SEEDED,
                "LastUpdatedTime", State.SEEDED, "Score", 1.0);
        JsonObject loc = put(new JsonObject(), "AppType", appType, "FullPath", fullPath, "FullPathName", fullPath, "IsMajorLocation", true,
                "ProfileId", str(d, "profile"), "RepositoryId", repo, "RepositoryName", repoName,
                "VersionId", str(d, "versionId"), "LocationCount", 1);
        JsonArray locs = new JsonArray();
        locs.add(loc);
        o.add("Locations", locs);
        return o;
    }

    static JsonObject searchResult(StubServer.Req r) {
        String term = term(r);
        JsonArray docs = new JsonArray();
        JsonArray folders = new JsonArray();
        // the filter's content profiles (by name): only their content, none of the workspace or news center
        JsonObject filter = r.obj().getAsJsonObject("Filter");
        JsonArray inProfiles = filter == null ? null : filter.getAsJsonArray("ContentProfiles");
        for (JsonElement pe : s().arr("profiles")) {
            JsonObject p = pe.getAsJsonObject();
            if (inProfiles != null && !inProfiles.contains(p.get("name"))) continue;
            for (JsonElement d : p.getAsJsonArray("docs")) {
                if (matches(str(d, "name"), term)) {
                    d.getAsJsonObject().addProperty("profile", str(p, "id"));
                    docs.add(searchedDoc(d.getAsJsonObject(), "ZenvoVia", str(p, "versionId"), str(p, "name"), str(d, "folder") + "/" + str(d, "id")));
                }
            }
            for (JsonElement f : p.getAsJsonArray("folders")) {
                if (!matches(str(f, "name"), term)) continue;
                JsonObject o = put(new JsonObject(), "contentId", str(f, "id"), "ContentType", "98", "Name", str(f, "name"));
                JsonObject loc = put(new JsonObject(), "AppType", "ZenvoVia", "FullPath", str(f, "id"), "FullPathName", path(p, str(f, "id")),
                        "ProfileId", str(p, "id"), "RepositoryId", str(p, "versionId"), "RepositoryName", str(p, "name"),
                        "IsMajorLocation", true);
                o.add("Location", loc);
                folders.add(o);
            }
        }
        JsonObject sp = s().spaceOf(r.uid());
        if (sp != null && inProfiles == null) {
            for (JsonElement i : sp.getAsJsonArray("items")) {
                if (!bool(i, "deleted") && i.getAsJsonObject().has("format") && matches(str(i, "name"), term)) {
                    docs.add(searchedDoc(i.getAsJsonObject(), "WorkSpace", str(sp, "id"), "WorkSpace", str(i, "parent") + "/" + str(i, "id")));
                }
            }
        }
        for (JsonElement c : inProfiles == null ? s().arr("channels") : new JsonArray()) {
            for (JsonElement d : c.getAsJsonObject().getAsJsonArray("stories")) {
                if (matches(str(d, "name"), term)) docs.add(searchedDoc(d.getAsJsonObject(), "NewsCenter", str(c, "id"), str(c, "name"), str(c, "id") + "/" + str(d, "id")));
            }
        }
        JsonObject o = put(new JsonObject(), "ActualSearchTerm", term, "SearchCycleId", r.header("seismic-search-cycleid"),
                "SearchId", State.newId("search-"), "Documents", docs, "Folders", folders, "Facets", new JsonArray(),
                "Users", new JsonArray());
        o.addProperty("TotalCount", docs.size() + folders.size());
        return o;
    }

    static boolean bool(JsonElement e, String k) {
        return State.bool(e, k);
    }

    private static void search() {
        String base = "/api/services/search/v1";
        // the app reads the search service's replies in the ServiceResult envelope (its default format)
        on("POST", base + "/results", r -> basic(searchResult(r)));
        on("POST", base + "/users", r -> {
            String term = term(r);
            JsonArray users = new JsonArray();
            for (JsonElement u : s().arr("users")) {
                String name = str(u, "firstName") + " " + str(u, "lastName");
                if (matches(name, term) || matches(str(u, "email"), term)) {
                    JsonObject o = put(new JsonObject(), "Id", str(u, "id"), "FullName", name, "Email", str(u, "email"));
                    users.add(o);
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("ActualSearchTerm", term);
            o.add("Users", users);
            o.addProperty("TotalCount", users.size());
            return basic(o);
        });
        on("GET", base + "/typeahead/suggest", r -> {
            String term = term(r);
            JsonArray sug = new JsonArray();
            for (JsonObject d : allDocs()) {
                if (!matches(str(d, "name"), term)) continue;
                JsonObject p = s().profileByVersion(str(d, "profile"));
                JsonObject doc = put(new JsonObject(), "DocumentName", str(d, "name"), "ContentId", str(d, "id"), "ContentType", "1",
                        "Format", str(d, "format"), "ProfileId", str(p, "id"), "RepositoryId", str(p, "versionId"),
                        "RepositoryName", str(p, "name"), "FullPath", str(d, "folder") + "/" + str(d, "id"),
                        "FullPathName", path(p, str(d, "folder")), "VersionId", str(d, "versionId"), "IsMajorLocation", true,
                        "AppType", "ZenvoVia");
                JsonObject o = put(new JsonObject(), "Source", "tenant", "Score", "1", "Text", str(d, "name"), "Document", doc);
                sug.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("Suggestions", sug);
            o.add("Categories", new JsonArray());
            return basic(o);
        });
    }

    // ---- news center and articles ----

    static JsonObject channelInfo(JsonObject c, String userId) {
        JsonObject o = put(new JsonObject(), "Id", str(c, "id"), "ChannelId", str(c, "id"), "Name", str(c, "name"), "Description", str(c, "description"),
                "IsSubscribed", subscribed(c, userId), "IsAutoSubscribed", State.bool(c, "autoSubscribed"),
                "CoverImageBlobId", "t-" + str(c, "id"), "CoverImageBlobURL", thumbUrl(str(c, "id")));
        return o;
    }

    static boolean subscribed(JsonObject c, String userId) {
        for (JsonElement e : c.getAsJsonArray("subscribers")) if (e.getAsString().equals(userId)) return true;
        return false;
    }

    static JsonObject story(JsonObject c, JsonObject d) {
        JsonObject o = put(new JsonObject(), "ContentId", str(d, "id"), "VersionId", str(d, "versionId"), "Name", str(d, "name"),
                "Description", str(d, "description"), "Format", str(d, "format"), "Type", str(d, "type"),
                "PublishTime", str(d, "published"), "VersionDateCreated", str(d, "published"),
                "SourceBlobId", "b-" + str(d, "id"), "ThumbnailUrl", thumbUrl(str(d, "id")),
                "ProfileFullPath", str(c, "id") + "/" + str(d, "id"),
                "UniversalLink", Api.tenantHost() + "/Link/Content/" + str(d, "id"), "AllowDownload", true, "MajorVersion", 1);
        JsonObject a = new JsonObject();
        a.addProperty("Name", "Acme Communications");
        o.add("Author", a);
        JsonArray belong = new JsonArray();
        JsonObject b = put(new JsonObject(), "ChannelId", str(c, "id"), "ChannelName", str(c, "name"), "Id", str(c, "id"), "Name", str(c, "name"));
        belong.add(b);
        o.add("BelongChannelProfileList", belong);
        return o;
    }

    static JsonObject stories(StubServer.Req r, List<JsonObject> channels) {
        JsonArray all = new JsonArray();
        List<JsonObject[]> pairs = new ArrayList<>();
        for (JsonObject c : channels) for (JsonElement d : c.getAsJsonArray("stories")) pairs.add(new JsonObject[]{c, d.getAsJsonObject()});
        pairs.sort((a, b) -> str(b[1], "published").compareTo(str(a[1], "published")));
        for (JsonObject[] p : pairs) all.add(story(p[0], p[1]));
        if (r.q("limit") == null && r.q("pageCount") != null) r.q.put("limit", r.q("pageCount"));
        JsonObject o = page(all, r, "ContentList", "Total", "HasMore");
        o.remove("Total");
        put(o, "MaxDateTimeTicks", "0", "MinDateTimeTicks", "0");
        return o;
    }

    private static void news() {
        String nc = "/api/newscenter/v1/channels";
        on("GET", nc + "/subscriptions/items", r -> {
            List<JsonObject> subs = new ArrayList<>();
            for (JsonElement c : s().arr("channels")) if (subscribed(c.getAsJsonObject(), r.uid())) subs.add(c.getAsJsonObject());
            return stories(r, subs);
        });
        on("GET|POST", nc + "/subscriptions", r -> {
            if (r.method.equals("POST")) {
                String id = any(r.obj(), "ChannelId", "channelId", "Id", "id");
                JsonObject c = s().channel(id);
                if (c == null) return notFound("channel");
                if (!subscribed(c, r.uid())) c.getAsJsonArray("subscribers").add(r.uid());
                return channelInfo(c, r.uid());
            }
            JsonArray a = new JsonArray();
            for (JsonElement c : s().arr("channels")) if (subscribed(c.getAsJsonObject(), r.uid())) a.add(channelInfo(c.getAsJsonObject(), r.uid()));
            return a;
        });
        on("DELETE", nc + "/subscriptions" + T, r -> {
            JsonObject c = s().channel(r.g(1));
            if (c == null) return notFound("channel");
            JsonArray subs = c.getAsJsonArray("subscribers");
            for (int i = subs.size() - 1; i >= 0; i--) if (subs.get(i).getAsString().equals(r.uid())) subs.remove(i);
            return channelInfo(c, r.uid());
        });
        on("GET", nc + "/unSubscriptions", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement c : s().arr("channels")) if (!subscribed(c.getAsJsonObject(), r.uid())) a.add(channelInfo(c.getAsJsonObject(), r.uid()));
            return a;
        });
        on("GET", nc + T + "/items", r -> {
            JsonObject c = s().channel(r.g(1));
            return c == null ? notFound("channel") : stories(r, List.of(c));
        });
        on("GET", nc + T, r -> {
            JsonObject c = s().channel(r.g(1));
            return c == null ? notFound("channel") : channelInfo(c, r.uid());
        });
        on("POST|DELETE", "/api/newscenter/v1/profiles" + T + "/profileVersions" + T + "/favorites", r -> {
            JsonObject d = r.method.equals("POST") ? (docsIn(r.json()).isEmpty() ? null : docsIn(r.json()).get(0)) : docOf(r, null);
            if (d == null) return notFound("story");
            Map<String, String> fav = s().favorites.get(r.uid());
            if (r.method.equals("DELETE")) return fav.remove(str(d, "id")) != null;
            fav.put(str(d, "id"), State.now());
            JsonObject o = put(new JsonObject(), "ContentId", str(d, "id"), "AddingTime", fav.get(str(d, "id")), "UserId", r.uid());
            return o;
        });
        on("GET", "/api/newscenter/v1/.*", r -> {
            JsonObject d = docOf(r, lastSegment(r.path));
            return d == null ? notFound("story") : detail(d, r.uid());
        });
        String art = "/api/article/v3/tenants" + T + "/article-view";
        on("GET", art + "/offline-package" + T, r -> {
            JsonObject d = s().doc(r.g(2));
            if (d == null) return notFound("article");
            JsonObject o = put(new JsonObject(), "ArticleId", str(d, "id"), "BlobId", "b-" + str(d, "id"), "BlobSize", s().size(d),
                    "Url", signedUrl("b-" + str(d, "id")));
            return o;
        });
        on("GET", art + "/(offline|online)-resource", r -> {
            JsonObject o = put(new JsonObject(), "Version", r.q.getOrDefault("frontEndEntryJsFileVersion", "1"), "Mode", r.g(2));
            JsonArray files = new JsonArray();
            JsonObject f = put(new JsonObject(), "FileName", "article.css", "FileType", "css", "Url", Api.tenantHost() + "/h5/page/article.css");
            files.add(f);
            o.add("Files", files);
            return o;
        });
        open("GET", art + "/online" + T, r -> {
            JsonObject d = s().doc(r.g(2));
            if (d == null) return notFound("article");
            return Api.page(str(d, "name"), "<article><p>" + Api.esc(str(d, "description")) + "</p></article>");
        });
        on("GET", "/api/resources/v2/spaces" + T + "/contents" + T + "/versions" + T + "/type", r -> {
            JsonObject d = s().doc(r.g(2));
            JsonObject o = put(new JsonObject(), "ArticleType", d == null ? "Unknown" : str(d, "type"), "Format", d == null ? "" : str(d, "format"));
            return o;
        });
        on("GET", "/api/resources/v2/commonResources", r -> {
            JsonObject o = new JsonObject();
            o.add("Resources", new JsonArray());
            return o;
        });
    }
}
