/*
 * Workspace endpoints of the StubServer stand-in for the app's backend: spaces, folders and items,
 * create, rename, delete, hide, follow, comments, collaborators, actions, urls, item files and
 * versions, and the blob upload service (single and chunked) that feeds file creation.
 */
package server;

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

import java.util.ArrayList;
import java.util.List;

final class WorkspaceApi {
    static final String WS = "/api/workspace/v2/tenants" + T;
    static final String SP = WS + "/spaces" + T;

    private WorkspaceApi() {
    }

    static JsonObject person(JsonObject u) {
        JsonObject p = put(new JsonObject(), "Id", str(u, "id"), "Name", str(u, "userName"), "FullName", str(u, "firstName") + " " + str(u, "lastName"),
                "Email", str(u, "email"),
                "NameInitials", str(u, "firstName").substring(0, 1) + str(u, "lastName").substring(0, 1), "IsDeleted", false,
                "PhotoUrl", "");
        return p;
    }

    static JsonObject ownerOf(JsonObject item) {
        return s().user(str(s().space(str(item, "space")), "owner"));
    }

    static boolean canSee(String userId, JsonObject item) {
        if (item == null || bool(item, "deleted")) return false;
        if (str(s().space(str(item, "space")), "owner").equals(userId)) return true;
        for (JsonObject i = item; i != null; i = s().wsItem(str(i, "parent"))) {
            if (i.has("collaborators")) for (JsonElement c : i.getAsJsonArray("collaborators")) if (str(c, "user").equals(userId)) return true;
        }
        return false;
    }

    static List<JsonObject> children(JsonObject space, String parent) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement i : space.getAsJsonArray("items")) {
            if (str(i, "parent").equals(parent) && !bool(i, "deleted")) {
                i.getAsJsonObject().addProperty("space", str(space, "id"));
                out.add(i.getAsJsonObject());
            }
        }
        return out;
    }

    static String materialized(JsonObject item) {
        JsonObject p = s().wsItem(str(item, "parent"));
        return (p == null ? "" : materialized(p)) + "/" + str(item, "id");
    }

    static JsonObject content(JsonObject i, String userId) {
        boolean folder = bool(i, "folder");
        JsonObject owner = ownerOf(i);
        JsonObject o = put(new JsonObject(), "Id", str(i, "id"), "Parent", str(i, "parent"), "Name", str(i, "name"), "IsFolder", folder,
                "Type", folder ? "Folder" : "Content", "Format", folder ? "" : str(i, "format"),
                "VersionId", str(i, "versionId"), "VersionNumber", 1, "VersionType", folder ? "Unknown" : "UploadContent", "Description", str(i, "description"),
                "CreateTime", i.has("created") ? str(i, "created") : State.SEEDED,
                "LastModified", i.has("modified") ? str(i, "modified") : State.SEEDED, "Creator", person(owner),
                "Owner", person(owner), "LastModifiedBy", person(owner));
        put(o, "UserRole", str(owner, "id").equals(userId) ? "Owner" : "Viewer", "CanEdit", str(owner, "id").equals(userId),
                "IsMyFile", str(owner, "id").equals(userId), "IsShareToMe", !str(owner, "id").equals(userId),
                "MaterializedPath", materialized(i), "ContextType", "all", "invisible", bool(i, "hidden"),
                "IsFollowed", bool(i, "followed"));
        int folders = 0, docs = 0;
        if (folder) {
            for (JsonObject c : children(s().space(str(i, "space")), str(i, "id"))) if (bool(c, "folder")) folders++; else docs++;
        } else {
            put(o, "Size", s().size(i), "SourceBlobId", "b-" + str(i, "id"), "ThumbnailId", "t-" + str(i, "id"),
                    "ThumbnailUrl", ContentApi.thumbUrl(str(i, "id")), "Url", str(i, "url"));
        }
        put(o, "FolderCount", folders, "DocCount", docs);
        JsonArray collaborators = collaborators(i);
        o.addProperty("CollaboratorCount", collaborators.size());
        o.add("Collaborators", collaborators);
        o.addProperty("IsSharedToOthers", collaborators.size() > 1);
        return o;
    }

    static JsonArray collaborators(JsonObject i) {
        JsonArray a = new JsonArray();
        JsonObject owner = put(new JsonObject(), "Role", "Owner", "IsInherited", false, "User", person(ownerOf(i)));
        a.add(owner);
        if (i.has("collaborators")) {
            for (JsonElement c : i.getAsJsonArray("collaborators")) {
                JsonObject o = put(new JsonObject(), "Role", str(c, "role"), "IsInherited", false,
                        "User", person(s().user(str(c, "user"))));
                a.add(o);
            }
        }
        return a;
    }

    static JsonArray actions(JsonObject i, String userId) {
        boolean own = str(ownerOf(i), "id").equals(userId);
        JsonArray a = new JsonArray();
        // the types the app's ActionPermission names; folders take new items
        for (String t : new String[]{"Download", "Rename", "DeleteSelf", "Deliver", "Comment", bool(i, "followed") ? "UnFollow" : "Follow",
                bool(i, "hidden") ? "Show" : "Hide", "AddFile", "AddFolder", "InviteManager", "InviteViewer", "DeleteManager", "DeleteViewer", "UpdateUserRole"}) {
            if (t.startsWith("Add") && !bool(i, "folder")) continue;
            boolean ok = own || t.equals("Download") || t.equals("Comment") || t.endsWith("Follow");
            JsonObject o = put(new JsonObject(), "Type", t, "Available", ok, "Enabled", ok);
            if (!ok) o.addProperty("DenyMessage", "Only the owner can do this");
            a.add(o);
        }
        return a;
    }

    /** The item a request names, if the user may see it; the reply otherwise. */
    static Object item(StubServer.Req r, String id) {
        JsonObject i = s().wsItem(id);
        if (i == null) return ContentApi.notFound("item");
        if (!canSee(r.uid(), i)) return StubServer.restError(403, "AccessDeniedException", "No access to " + id);
        return i;
    }

    static JsonObject listing(StubServer.Req r, JsonObject space, String parent) {
        String inVisibility = r.q("inVisibility");
        JsonArray all = new JsonArray();
        for (JsonObject c : children(space, parent)) {
            // the root is asked for its visible items and, apart, its hidden ones (inVisibility=true); a folder lists both
            if (inVisibility != null && bool(c, "hidden") != inVisibility.equals("true")) continue;
            if (r.q("type") != null && r.q("type").equalsIgnoreCase("folder") && !bool(c, "folder")) continue;
            all.add(content(c, r.uid()));
        }
        JsonObject o = ContentApi.page(all, r, "Items", "TotalCount", null);
        put(o, "Offset", ContentApi.num(r.q("offset"), 0), "Limit", ContentApi.num(r.q("limit"), all.size()));
        return o;
    }

    static JsonObject spaceFor(StubServer.Req r, String id) {
        JsonObject sp = s().space(id);
        return sp != null ? sp : s().spaceOf(r.uid());
    }

    static JsonArray ids(JsonElement e) {
        JsonArray out = new JsonArray();
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                if (x.isJsonPrimitive()) out.add(x.getAsString());
                else out.addAll(ids(x));
            }
        } else if (e.isJsonObject()) {
            String id = any(e.getAsJsonObject(), "Id", "ItemId", "id");
            if (!id.isEmpty()) out.add(id);
            for (java.util.Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) if (x.getValue().isJsonArray()) out.addAll(ids(x.getValue()));
        }
        return out;
    }

    static void register() {
        on("GET", WS + "/spaces/Deprecated/settings", r -> {
            JsonObject o = put(new JsonObject(), "BlockedFileExtensions", "exe,apk", "EnableComment", true, "EnableShare", true, "EnableUpload", true,
                    "EnableAutoUpdate", false);
            return o;
        });
        on("GET", WS + "/spaces/Deprecated/blobContainer", r -> new com.google.gson.JsonPrimitive("ws-" + s().tenantName()));
        on("GET", SP + "/root/items", r -> {
            if ("SharedWithMe".equalsIgnoreCase(r.q("type"))) {
                // the items of other users' spaces that list this user as a collaborator
                JsonArray shared = new JsonArray();
                for (JsonElement sp : s().arr("spaces")) {
                    for (JsonElement i : sp.getAsJsonObject().getAsJsonArray("items")) {
                        if (!str(sp, "owner").equals(r.uid()) && i.getAsJsonObject().has("collaborators") && canSee(r.uid(), s().wsItem(str(i, "id")))) {
                            shared.add(content(i.getAsJsonObject(), r.uid()));
                        }
                    }
                }
                return put(ContentApi.page(shared, r, "Items", "TotalCount", null), "Offset", ContentApi.num(r.q("offset"), 0));
            }
            JsonObject sp = spaceFor(r, r.g(2));
            if (!str(sp, "owner").equals(r.uid())) return StubServer.restError(403, "Forbidden", "Not your space");
            return listing(r, sp, "root");
        });
        on("GET", SP + "/folders" + T + "/items", r -> {
            Object i = item(r, r.g(3));
            if (!(i instanceof JsonObject)) return i;
            return listing(r, s().space(str((JsonObject) i, "space")), r.g(3));
        });
        on("POST", SP + "/folders", r -> {
            JsonObject in = r.obj();
            String parent = any(in, "ParentId", "parentId");
            JsonObject sp = spaceFor(r, r.g(2));
            if (!parent.isEmpty() && !parent.equals("root")) {
                Object p = item(r, parent);
                if (!(p instanceof JsonObject)) return p;
                sp = s().space(str((JsonObject) p, "space"));
            } else {
                parent = "root";
            }
            String name = any(in, "Name", "name").trim();
            if (name.isEmpty()) return StubServer.restError(400, "ValidationError", "A folder name is required");
            for (JsonObject c : children(sp, parent)) {
                if (c.get("name").getAsString().equalsIgnoreCase(name)) return StubServer.restError(409, "NameConflict", "An item named " + name + " exists");
            }
            JsonObject f = put(new JsonObject(), "id", State.newId("w-"), "name", name, "folder", true, "parent", parent, "created", State.now(),
                    "modified", State.now());
            sp.getAsJsonArray("items").add(f);
            f.addProperty("space", str(sp, "id"));
            return content(f, r.uid());
        });
        on("GET", SP + "/folders" + T, r -> {
            Object i = item(r, r.g(3));
            return i instanceof JsonObject ? content((JsonObject) i, r.uid()) : i;
        });
        on("POST", SP + "/folders" + T + "/(hide|unhide)", r -> {
            Object i = item(r, r.g(3));
            if (!(i instanceof JsonObject)) return i;
            ((JsonObject) i).addProperty("hidden", r.g(4).equals("hide"));
            return "true";
        });
        on("GET", WS + "/files" + T, r -> {
            Object i = item(r, r.g(2));
            if (!(i instanceof JsonObject)) return i;
            JsonObject o = content((JsonObject) i, r.uid());
            put(o, "LatestVersionId", str((JsonObject) i, "versionId"), "Type", 1);
            return o;
        });
        on("POST", WS + "/files", r -> {
            JsonObject in = r.obj();
            String parent = any(in, "ParentFolderId", "ParentId");
            JsonObject sp = s().spaceOf(r.uid());
            if (!parent.isEmpty() && !parent.equals("root")) {
                Object p = item(r, parent);
                if (!(p instanceof JsonObject)) return p;
                sp = s().space(str((JsonObject) p, "space"));
            } else {
                parent = "root";
            }
            String blob = any(in, "SourceBlobId", "UploadBlobId");
            boolean isUrl = any(in, "Type").equalsIgnoreCase("Url");
            if (!isUrl && s().blobs.get(blob) == null) return StubServer.restError(400, "ValidationError", "Unknown blob " + blob);
            JsonObject f = put(new JsonObject(), "id", State.newId("w-"), "versionId", State.newId("wv-"), "name", any(in, "Name"),
                    "format", isUrl ? "URL" : any(in, "Format").toUpperCase(), "parent", parent);
            if (isUrl) f.addProperty("url", any(in, "Url"));
            else f.addProperty("blob", blob);
            put(f, "created", State.now(), "modified", State.now());
            sp.getAsJsonArray("items").add(f);
            f.addProperty("space", str(sp, "id"));
            JsonObject o = put(new JsonObject(), "Id", str(f, "id"), "ParentId", parent, "Name", str(f, "name"), "Format", str(f, "format"),
                    "SourceBlobId", blob, "Size", s().size(f), "IsFolder", false, "OwnerId", r.uid(), "VersionNumber", 1,
                    "DateCreated", str(f, "created"), "LastModified", str(f, "modified"));
            put(o, "Type", "10", "VersionType", "6", "VersionId", str(f, "versionId"), "FullPath", materialized(f), "IsExpired", false, "Permissions", new JsonArray());
            return o;
        });
        on("GET", SP + "/files" + T + "/versions" + T + "(/thumbnails|/getVersionInfoV2|/getRenditionStatus)?", r -> {
            Object x = item(r, r.g(3));
            if (!(x instanceof JsonObject)) return x;
            JsonObject i = (JsonObject) x;
            String what = r.g(5) == null ? "" : r.g(5);
            JsonObject o = new JsonObject();
            if (what.equals("/thumbnails")) {
                put(o, "Id", str(i, "id"), "VersionId", str(i, "versionId"), "PreviewBlobId", "t-" + str(i, "id"),
                        "ThumbnailBlobIds", Api.arr("t-" + str(i, "id")),
                        "Thumbnails", Api.arr(ContentApi.thumbUrl(str(i, "id"))));
            } else if (what.equals("/getRenditionStatus")) {
                put(o, "FileId", str(i, "id"), "VersionId", str(i, "versionId"), "Format", str(i, "format"));
                JsonArray list = new JsonArray();
                JsonObject rd = put(new JsonObject(), "RenditionFormat", str(i, "format").equals("PDF") ? "PDF" : str(i, "format"), "Status", "Available",
                        "ContentBlobId", "b-" + str(i, "id"));
                JsonObject c = new JsonObject();
                c.addProperty("Full", "b-" + str(i, "id"));
                rd.add("Content", c);
                list.add(rd);
                o.add("RenditionData", list);
            } else {
                o = content(i, r.uid());
                put(o, "VersionNumber", 1, "IsLatest", true);
                // the version itself carries its link as an object
                if (what.isEmpty()) o.add("Url", put(new JsonObject(), "Url", str(i, "url")));
                // the version info gives the version type by its code (6: uploaded content)
                else o.addProperty("VersionType", 6);
            }
            return o;
        });
        on("GET", SP + "/files" + T + "/customProperties", r -> new JsonArray());
        on("GET", WS + "/files" + T + "/customProperties", r -> new JsonArray());
        on("GET|POST", SP + "/items" + T + "/comments", r -> {
            Object x = item(r, r.g(3));
            if (!(x instanceof JsonObject)) return x;
            JsonObject i = (JsonObject) x;
            JsonArray list = s().comments.computeIfAbsent(str(i, "id"), k -> new JsonArray());
            if (r.method.equals("GET")) return list;
            JsonObject in = r.obj();
            String text = any(in, "Text", "text", "Content", "Comment");
            if (text.trim().isEmpty()) return StubServer.restError(400, "ValidationError", "Comment text is required");
            JsonObject c = put(new JsonObject(), "Id", State.newId("cm-"), "ContentId", str(i, "id"), "VersionId", str(i, "versionId"),
                    "ParentId", any(in, "ParentId"), "Text", text, "CreateTime", State.now(), "IsResolved", false,
                    "ContentVersionNumber", 1, "User", person(r.user));
            JsonArray mentions = new JsonArray();
            for (JsonElement u : s().arr("users")) if (text.contains("@" + str(u, "userName")) || text.contains("@" + str(u, "firstName"))) mentions.add(str(u, "id"));
            c.add("Mentions", mentions);
            list.add(c);
            return c;
        });
        on("GET", SP + "/items" + T + "/actions", r -> {
            if (r.g(3).equals("root")) return actions(put(new JsonObject(), "folder", true, "space", str(spaceFor(r, r.g(2)), "id")), r.uid());
            Object x = item(r, r.g(3));
            return x instanceof JsonObject ? actions((JsonObject) x, r.uid()) : x;
        });
        on("POST", SP + "(/root)?/items/batch/actions", r -> {
            JsonObject info = new JsonObject();
            for (JsonElement id : ids(r.json())) {
                JsonObject i = s().wsItem(id.getAsString());
                if (canSee(r.uid(), i)) info.add(id.getAsString(), actions(i, r.uid()));
            }
            JsonObject o = new JsonObject();
            o.add("ActionInfo", info);
            return o;
        });
        on("POST", SP + "/items/batch/deliveryOptions", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement id : ids(r.json())) {
                JsonObject i = s().wsItem(id.getAsString());
                if (!canSee(r.uid(), i) || bool(i, "folder")) continue;
                JsonObject o = put(new JsonObject(), "FileId", str(i, "id"), "SpaceId", str(i, "space"), "Tenant", s().tenantName());
                JsonArray opts = new JsonArray();
                for (String t : new String[]{"Email", "Download", "LiveSend"}) {
                    JsonObject d = put(new JsonObject(), "Id", t, "Name", t, "Type", t);
                    opts.add(d);
                }
                o.add("DeliveryOptions", opts);
                out.add(o);
            }
            return out;
        });
        on("GET", SP + "/items" + T + "/collaborators", r -> {
            Object x = item(r, r.g(3));
            return x instanceof JsonObject ? collaborators((JsonObject) x) : x;
        });
        on("POST", SP + "/items" + T + "/collaborators/batchManageCollaborators", r -> {
            Object x = item(r, r.g(3));
            if (!(x instanceof JsonObject)) return x;
            JsonObject i = (JsonObject) x;
            if (!str(ownerOf(i), "id").equals(r.uid())) return StubServer.restError(403, "Forbidden", "Only the owner manages collaborators");
            if (!i.has("collaborators")) i.add("collaborators", new JsonArray());
            JsonArray list = i.getAsJsonArray("collaborators");
            // the app's batch: addCollaborators, updateCollaborators and deleteCollaborators lists
            JsonArray changed = new JsonArray();
            for (java.util.Map.Entry<String, JsonElement> e : r.obj().entrySet()) {
                if (!e.getValue().isJsonArray()) continue;
                boolean remove = e.getKey().toLowerCase().contains("delete") || e.getKey().toLowerCase().contains("remove");
                for (JsonElement ch : e.getValue().getAsJsonArray()) {
                    JsonObject c = ch.getAsJsonObject();
                    JsonObject u = s().user(any(c, "UserId", "Id"));
                    if (u == null) continue;
                    for (int k = list.size() - 1; k >= 0; k--) if (str(list.get(k), "user").equals(str(u, "id"))) list.remove(k);
                    String role = any(c, "Role").isEmpty() ? "Viewer" : any(c, "Role");
                    if (!remove) list.add(put(new JsonObject(), "user", str(u, "id"), "role", role));
                    changed.add(put(new JsonObject(), "Role", role, "IsInherited", false, "User", person(u)));
                }
            }
            // the answer names the collaborators the batch changed
            JsonObject o = new JsonObject();
            o.addProperty("GrantPermissionExecutionId", State.newId("grant-"));
            o.add("Collaborators", changed);
            return o;
        });
        on("POST", SP + "/items" + T + "/collaborators/requestAccess", r -> {
            JsonObject i = s().wsItem(r.g(3));
            if (i == null) return ContentApi.notFound("item");
            if (!i.has("accessRequests")) i.add("accessRequests", new JsonArray());
            JsonObject req = put(new JsonObject(), "user", r.uid(), "message", any(r.obj(), "message"));
            i.getAsJsonArray("accessRequests").add(req);
            return "{\"Requested\":true}";
        });
        on("POST", SP + "/items" + T + "/rename", r -> {
            Object x = item(r, r.g(3));
            if (!(x instanceof JsonObject)) return x;
            String name = any(r.obj(), "name", "Name").trim();
            if (name.isEmpty()) return StubServer.restError(400, "ValidationError", "A name is required");
            ((JsonObject) x).addProperty("name", name);
            ((JsonObject) x).addProperty("modified", State.now());
            return "true";
        });
        on("POST", SP + "/externalcontent/rename", r -> {
            Object x = item(r, r.q.getOrDefault("fileId", ""));
            if (!(x instanceof JsonObject)) return x;
            ((JsonObject) x).addProperty("name", any(r.obj(), "name", "Name"));
            return "true";
        });
        on("POST", SP + "/externalcontent/files" + T + "/directSync", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("Status", "Synced");
            return o;
        });
        on("POST", SP + "/items" + T + "/(follow|unFollow)", r -> {
            Object x = item(r, r.g(3));
            if (!(x instanceof JsonObject)) return x;
            ((JsonObject) x).addProperty("followed", r.g(4).equals("follow"));
            return null; // the app takes only an empty answer for done
        });
        on("POST", SP + "/contents/delete", r -> {
            JsonArray done = new JsonArray();
            for (JsonElement id : ids(r.json())) {
                JsonObject i = s().wsItem(id.getAsString());
                if (i == null || !str(ownerOf(i), "id").equals(r.uid())) continue;
                markDeleted(i);
                done.add(id);
            }
            if (done.size() == 0) return StubServer.restError(404, "NotFound", "Nothing to delete");
            return done.toString();
        });
        on("POST", WS + "/items/deleteShortcuts", r -> {
            JsonArray done = new JsonArray();
            for (JsonElement id : ids(r.json())) {
                JsonObject i = s().wsItem(id.getAsString());
                if (i != null && i.has("collaborators")) {
                    JsonArray list = i.getAsJsonArray("collaborators");
                    for (int k = list.size() - 1; k >= 0; k--) if (str(list.get(k), "user").equals(r.uid())) list.remove(k);
                    done.add(id);
                }
            }
            return done.toString();
        });
        on("GET", SP + "/contextualInfos", r -> new JsonArray());
        on("POST", SP + "/urls", r -> {
            JsonObject link = new JsonObject();
            String url = "https://" + s().tenantName() + ".docshare.example/share/" + State.newId("");
            put(link, "url", url, "user", r.uid(), "request", r.json());
            put(link, "kind", "workspace-url", "time", State.now());
            s().sends.add(link);
            return url;
        });
        on("GET", SP + "/users/search", r -> {
            String kw = r.q.getOrDefault("keyword", "");
            JsonArray users = new JsonArray();
            for (JsonElement u : s().arr("users")) {
                if (kw.isEmpty() || ContentApi.matches(str(u, "firstName") + " " + str(u, "lastName") + " " + str(u, "email"), kw)) users.add(person(u.getAsJsonObject()));
            }
            JsonObject o = new JsonObject();
            o.add("Users", users);
            o.add("ContinuationToken", null);
            return o.toString();
        });
        on("GET", WS + "/items" + T + "/location", r -> {
            Object x = item(r, r.g(2));
            if (!(x instanceof JsonObject)) return x;
            JsonObject i = (JsonObject) x;
            JsonObject o = new JsonObject();
            JsonArray crumbs = new JsonArray();
            for (JsonObject p = s().wsItem(str(i, "parent")); p != null; p = s().wsItem(str(p, "parent"))) {
                JsonObject c = put(new JsonObject(), "Id", str(p, "id"), "Name", str(p, "name"));
                crumbs.add(c);
            }
            o.add("BreadCrumb", crumbs);
            put(o, "Location", materialized(i), "SpaceId", str(i, "space"), "ItemIdUnderCurrentSpace", str(i, "id"));
            return o;
        });
        on("POST", "/api/workspace/v2/watermark/downloadurl", r -> {
            String id = any(r.obj(), "id");
            for (JsonElement e : r.obj().entrySet().stream().map(java.util.Map.Entry::getValue).toArray(JsonElement[]::new)) {
                if (id.isEmpty() && e.isJsonObject()) id = any(e.getAsJsonObject(), "id");
            }
            JsonObject o = new JsonObject();
            o.addProperty("url", ContentApi.signedUrl("b-" + id));
            return o.toString();
        });
        on("GET", "/api/workspace/v1/shareLink", r -> {
            JsonObject o = new JsonObject();
            String link = r.q.getOrDefault("link", "");
            JsonObject found = null;
            for (JsonObject send : s().sends) if (str(send, "url").equals(link)) found = send;
            put(o, "Link", link, "IsValid", found != null);
            // a folder shared by its link: the link's last part names it
            for (JsonElement sp : s().arr("spaces")) {
                for (JsonElement i : sp.getAsJsonObject().getAsJsonArray("items")) {
                    if (link.endsWith("/" + str(i, "shareLink"))) put(o, "ContentId", str(i, "id"), "IsValid", true);
                }
            }
            return o;
        });
        on("GET", "/integration/v2/workspace/folders" + T + "/items", r -> {
            Object x = item(r, r.g(1));
            if (!(x instanceof JsonObject)) return x;
            JsonObject o = listing(r, s().space(str((JsonObject) x, "space")), r.g(1));
            return o;
        });
        on("GET", "/integration/v2/workspace/contextualFolders", r -> new JsonArray());
        on("GET", "/JsonServiceApi/CollaborationContentObjectService.svc/DocumentMediaServiceInfo", r -> {
            JsonObject i = s().wsItem(r.q.getOrDefault("versionid", ""));
            if (i == null) return Api.basicError("NotFoundException", "Version not found", 404);
            JsonObject o = put(new JsonObject(), "MediaServiceUrl", ContentApi.signedUrl("b-" + str(i, "id")), "Status", "Ready");
            return Api.basic(o);
        });
        upload();
    }

    static void markDeleted(JsonObject i) {
        i.addProperty("deleted", true);
        JsonObject sp = s().space(str(i, "space"));
        for (JsonObject c : children(sp, str(i, "id"))) markDeleted(c);
    }

    // ---- blob upload ----

    static JsonObject uploaded(String id, State.Blob b) {
        JsonObject o = put(new JsonObject(), "id", id, "format", b.format, "size", b.bytes.length, "expiration", 3600, "createtime", State.now(),
                "lastmodifiedtime", State.now());
        return o;
    }

    static String format(StubServer.Req r) {
        String meta = r.header("x-seismic-blob-metadata");
        String name = "";
        if (meta != null && meta.trim().startsWith("{")) name = any(com.google.gson.JsonParser.parseString(meta).getAsJsonObject(), "format", "fileName", "name");
        return name.substring(name.lastIndexOf('.') + 1).toUpperCase();
    }

    private static void upload() {
        on("POST", "/api/upload/v1/blobs", r -> {
            String action = r.q.getOrDefault("action", "");
            if (action.equals("start")) {
                String info = State.newId("upl-");
                s().chunkUploads.put(info, new State.ByteArrayChunks());
                JsonObject o = new JsonObject();
                o.addProperty("x-seismic-upload-info", info);
                return o;
            }
            if (action.equals("append")) {
                State.ByteArrayChunks c = s().chunkUploads.get(r.header("x-seismic-upload-info"));
                if (c == null) return StubServer.restError(400, "ValidationError", "Unknown upload");
                c.out.write(r.body);
                JsonObject o = new JsonObject();
                o.addProperty("x-seismic-upload-info", r.header("x-seismic-upload-info"));
                return o;
            }
            if (action.equals("commit")) {
                State.ByteArrayChunks c = s().chunkUploads.remove(String.valueOf(r.header("x-seismic-upload-info")));
                if (c == null) for (JsonElement info : ids(r.json())) if (c == null) c = s().chunkUploads.remove(info.getAsString());
                if (c == null) return StubServer.restError(400, "ValidationError", "Unknown upload");
                String id = State.newId("blob-");
                State.Blob b = new State.Blob(c.out.toByteArray(), id, format(r));
                s().blobs.put(id, b);
                return uploaded(id, b);
            }
            if (r.body.length == 0) return StubServer.restError(400, "ValidationError", "Empty upload");
            String id = State.newId("blob-");
            State.Blob b = new State.Blob(r.body, id, format(r));
            s().blobs.put(id, b);
            return uploaded(id, b);
        });
    }
}
