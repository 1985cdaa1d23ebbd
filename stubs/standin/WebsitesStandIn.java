/*
 * STAND-IN, not the real services: Flickr, Google sign-in with Picasa Web Albums, and Facebook, which
 * uploadapp cannot reach from here. An HTTP proxy on 127.0.0.1 that answers itself the calls the program makes:
 * plain http by its absolute address, https through CONNECT with its own certificate (keystore stubs/standin.jks,
 * made with keytool when missing). State is kept in memory; each uploaded photo is also written to a folder.
 * Accounts: stubs/accounts.properties.  Start: java stubs/standin/WebsitesStandIn.java <port> <uploads folder>
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class WebsitesStandIn {
    public static final String KEYSTORE = "stubs/standin.jks";
    public static final String PASSWORD = "changeit";
    static final String HOSTS = "www.flickr.com,www.google.com,picasaweb.google.com,www.facebook.com,graph.facebook.com";
    static final String PICASA = "https://picasaweb.google.com/data/feed/api/user/";

    /** A photo that arrived, with what came with it */
    public static class Photo {
        public String id, site, owner, title, description;
        public List<String> tags = Collections.synchronizedList(new ArrayList<>());
        public Map<String, String> flags = new HashMap<>();
        public byte[] bytes;
    }

    /** An album (on Flickr, a set) */
    public static class Album {
        public String id, site, owner, title, description, access, location;
        public List<Photo> photos = Collections.synchronizedList(new ArrayList<>());
    }

    public final List<Album> albums = Collections.synchronizedList(new ArrayList<>());
    public final Map<String, Photo> photos = new ConcurrentHashMap<>();
    final Map<String, Boolean> frobs = new ConcurrentHashMap<>();
    final Map<String, String> tokens = new ConcurrentHashMap<>(); // token or Auth issued -> user
    final AtomicInteger ids = new AtomicInteger(5000);
    final Properties accounts = new Properties();
    final File uploads;
    final SSLContext ssl;
    final ServerSocket server;

    public WebsitesStandIn(int port, File uploadfolder) throws Exception {
        uploads = uploadfolder;
        uploads.mkdirs();
        try (InputStream in = new FileInputStream("stubs/accounts.properties")) {
            accounts.load(in);
        }
        File keystore = new File(KEYSTORE);
        if (!keystore.exists()) {
            String sans = HOSTS.replaceAll("([^,]+)", "dns:$1");
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "standin",
                    "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=websites stand-in", "-ext", "SAN=" + sans,
                    "-keystore", KEYSTORE, "-storetype", "PKCS12", "-storepass", PASSWORD, "-keypass", PASSWORD).inheritIO().start();
            if (keytool.waitFor() != 0)
                throw new IOException("keytool failed");
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            store.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, PASSWORD.toCharArray());
        ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!server.isClosed())
                try {
                    Socket socket = server.accept();
                    new Thread(() -> connection(socket)).start();
                } catch (IOException e) {
                    // closed
                }
        });
        accept.setDaemon(true);
        accept.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    public void close() throws IOException {
        server.close();
    }

    public static void main(String[] args) throws Exception {
        WebsitesStandIn standin = new WebsitesStandIn(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("websites stand-in: proxy on 127.0.0.1:" + standin.port() + ", uploads in " + args[1]);
        Thread.sleep(Long.MAX_VALUE);
    }

    /** An HTTP request, with its parameters from the address, a form or a multipart body */
    static class Request {
        String method, host, path;
        Map<String, String> headers = new HashMap<>();
        Map<String, String> params = new HashMap<>();
        byte[] body, file;
        String param(String name) {
            return params.getOrDefault(name, "");
        }
    }

    static class Response {
        int status = 200;
        String type, location;
        byte[] body;
        Response(int status, String type, String body) {
            this.status = status;
            this.type = type;
            this.body = body.getBytes(StandardCharsets.UTF_8);
        }
    }

    void connection(Socket socket) {
        try (socket) {
            InputStream in = socket.getInputStream();
            String[] line = readline(in).split(" ");
            Map<String, String> headers = readheaders(in);
            if (line[0].equals("CONNECT")) {
                socket.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                SSLSocket tls = (SSLSocket) ssl.getSocketFactory().createSocket(socket, null, true);
                tls.setUseClientMode(false);
                InputStream tlsin = tls.getInputStream();
                String[] inner = readline(tlsin).split(" ");
                Map<String, String> innerheaders = readheaders(tlsin);
                answer(inner[0], "https://" + innerheaders.get("host") + inner[1], innerheaders, tlsin, tls.getOutputStream());
                tls.close();
            } else
                answer(line[0], line[1], headers, in, socket.getOutputStream());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static String readline(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0 && c != '\n')
            if (c != '\r')
                line.write(c);
        return line.toString(StandardCharsets.UTF_8);
    }

    static Map<String, String> readheaders(InputStream in) throws IOException {
        Map<String, String> headers = new HashMap<>();
        for (String line = readline(in); line.length() > 0; line = readline(in))
            headers.put(line.substring(0, line.indexOf(':')).trim().toLowerCase(), line.substring(line.indexOf(':') + 1).trim());
        return headers;
    }

    void answer(String method, String address, Map<String, String> headers, InputStream in, OutputStream out) throws Exception {
        Request request = new Request();
        URI uri = new URI(address);
        request.method = method;
        request.host = uri.getHost();
        request.path = uri.getPath();
        request.headers = headers;
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (int size; (size = Integer.parseInt(readline(in).trim(), 16)) > 0; readline(in))
                body.write(in.readNBytes(size));
            request.body = body.toByteArray();
        } else
            request.body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
        form(request.params, uri.getRawQuery());
        String type = headers.getOrDefault("content-type", "");
        if (type.startsWith("multipart/form-data"))
            multipart(request, type.substring(type.indexOf("boundary=") + 9));
        else if (!type.contains("xml"))
            form(request.params, new String(request.body, StandardCharsets.UTF_8));
        Response response;
        synchronized (this) {
            response = route(request);
        }
        out.write(("HTTP/1.1 " + response.status + " Stand-in\r\nContent-Type: " + response.type + "\r\nContent-Length: " + response.body.length
                + (response.location != null ? "\r\nLocation: " + response.location : "") + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(response.body);
        out.flush();
    }

    static void form(Map<String, String> params, String encoded) {
        if (encoded != null && encoded.length() > 0)
            for (String pair : encoded.split("&"))
                if (pair.contains("="))
                    params.put(URLDecoder.decode(pair.substring(0, pair.indexOf('=')), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), StandardCharsets.UTF_8));
    }

    /** The parts of a multipart body: the text parameters, and the one file */
    static void multipart(Request request, String boundary) {
        for (String part : new String(request.body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0)
                continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            Matcher name = Pattern.compile(" name=\"([^\"]*)\"").matcher(head);
            if (head.contains("filename="))
                request.file = content.getBytes(StandardCharsets.ISO_8859_1);
            else if (name.find())
                request.params.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    Response route(Request request) throws Exception {
        switch (request.host) {
            case "www.flickr.com":
                if (request.path.startsWith("/services/auth"))
                    return flickrsignin(request);
                return new Response(200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n"
                        + (request.path.startsWith("/services/upload") ? flickrupload(request) : flickr(request)));
            case "www.google.com":
                return clientlogin(request);
            case "picasaweb.google.com":
                return picasa(request);
            case "www.facebook.com":
                return facebooksignin(request);
            case "graph.facebook.com":
                return graph(request);
            default:
                return new Response(404, "text/plain", "the stand-in does not serve " + request.host);
        }
    }

    String newid() {
        return Integer.toString(ids.incrementAndGet());
    }

    public Photo newphoto(String site, String owner, String title, String description, byte[] bytes) throws IOException {
        Photo photo = new Photo();
        photo.id = newid();
        photo.site = site;
        photo.owner = owner;
        photo.title = title;
        photo.description = description;
        photo.bytes = bytes;
        photos.put(photo.id, photo);
        Files.write(new File(uploads, site + "-" + photo.id + ".jpg").toPath(), bytes);
        return photo;
    }

    public Album newalbum(String site, String owner, String title, String description) {
        Album album = new Album();
        album.id = newid();
        album.site = site;
        album.owner = owner;
        album.title = title;
        album.description = description;
        albums.add(album);
        return album;
    }

    Album album(String site, String id) {
        synchronized (albums) {
            return albums.stream().filter(a -> a.site.equals(site) && a.id.equals(id)).findFirst().orElse(null);
        }
    }

    List<Album> albums(String site, String owner) {
        synchronized (albums) {
            return albums.stream().filter(a -> a.site.equals(site) && a.owner.equals(owner)).collect(Collectors.toList());
        }
    }

    static String x(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
    }

    // ---- Flickr: the REST calls, the upload, and the sign-in page that authorises a frob

    Response flickrsignin(Request request) {
        // Any page under /services/auth authorises a known frob at once, with no sign-in, no
        // permission prompt and no check of api_key or signature. Real Flickr has the user sign in
        // and approve the application first.
        if (!frobs.containsKey(request.param("frob")))
            return new Response(400, "text/html", "<html><body>Unknown frob</body></html>");
        frobs.put(request.param("frob"), true);
        return new Response(200, "text/html", "<html><body>" + x(accounts.getProperty("flickr.username"))
                + " has authorised the application. You can close this page.</body></html>");
    }

    static String fail(int code, String message) {
        return "<rsp stat=\"fail\"><err code=\"" + code + "\" msg=\"" + x(message) + "\" /></rsp>";
    }

    String flickrauth(String token) {
        // perms is always "delete" here, whatever was asked for, whereas Flickr reports the
        // permission the user granted.
        return "<rsp stat=\"ok\"><auth><token>" + token + "</token><perms>delete</perms><user nsid=\"" + x(accounts.getProperty("flickr.nsid"))
                + "\" username=\"" + x(accounts.getProperty("flickr.username")) + "\" fullname=\"" + x(accounts.getProperty("flickr.fullname"))
                + "\" /></auth></rsp>";
    }

    String flickr(Request request) {
        String method = request.param("method");
        String user = tokens.get(request.param("auth_token"));
        switch (method) {
            case "flickr.auth.getFrob":
                String frob = UUID.randomUUID().toString();
                frobs.put(frob, false);
                return "<rsp stat=\"ok\"><frob>" + frob + "</frob></rsp>";
            case "flickr.auth.getToken":
                if (!frobs.getOrDefault(request.param("frob"), false))
                    return fail(108, "Invalid frob");
                frobs.remove(request.param("frob"));
                String token = UUID.randomUUID().toString();
                tokens.put(token, accounts.getProperty("flickr.nsid"));
                return flickrauth(token);
            case "flickr.auth.checkToken":
                return user == null ? fail(98, "Invalid auth token") : flickrauth(request.param("auth_token"));
            case "flickr.photosets.getList":
                StringBuilder list = new StringBuilder("<rsp stat=\"ok\"><photosets>");
                for (Album set : albums("flickr", request.param("user_id")))
                    list.append("<photoset id=\"").append(set.id).append("\" primary=\"").append(set.photos.get(0).id).append("\" photos=\"")
                            .append(set.photos.size()).append("\"><title>").append(x(set.title)).append("</title><description>")
                            .append(x(set.description)).append("</description></photoset>");
                return list.append("</photosets></rsp>").toString();
            case "flickr.urls.getUserPhotos":
                return "<rsp stat=\"ok\"><user nsid=\"" + x(request.param("user_id")) + "\" url=\"https://www.flickr.com/photos/"
                        + x(request.param("user_id")) + "/\" /></rsp>";
        }
        if (user == null)
            return fail(98, "Invalid auth token");
        Photo photo = photos.get(request.param("photo_id").length() > 0 ? request.param("photo_id") : request.param("primary_photo_id"));
        if (photo == null || !photo.owner.equals(user))
            return fail(2, "Photo not found");
        switch (method) {
            case "flickr.photosets.create":
                if (request.param("title").length() == 0)
                    return fail(2, "No title specified");
                Album set = newalbum("flickr", user, request.param("title"), request.param("description"));
                set.photos.add(photo);
                return "<rsp stat=\"ok\"><photoset id=\"" + set.id + "\" url=\"https://www.flickr.com/photos/" + x(user) + "/sets/" + set.id + "/\" /></rsp>";
            case "flickr.photosets.addPhoto":
                Album existing = album("flickr", request.param("photoset_id"));
                if (existing == null || !existing.owner.equals(user))
                    return fail(1, "Photoset not found");
                existing.photos.add(photo);
                return "<rsp stat=\"ok\"></rsp>";
            default:
                return fail(112, "Method \"" + method + "\" not found");
        }
    }

    String flickrupload(Request request) throws IOException {
        String user = tokens.get(request.param("auth_token"));
        if (user == null)
            return fail(98, "Invalid auth token");
        if (request.file == null)
            return fail(2, "No photo specified");
        Photo photo = newphoto("flickr", user, request.param("title"), request.param("description"), request.file);
        for (String tag : request.param("tags").split(" "))
            if (tag.length() > 0)
                photo.tags.add(tag);
        for (String flag : new String[] {"is_public", "is_friend", "is_family", "safety_level", "content_type", "hidden"})
            if (request.params.containsKey(flag))
                photo.flags.put(flag, request.param(flag));
        return "<rsp stat=\"ok\"><photoid>" + photo.id + "</photoid></rsp>";
    }

    // ---- Google sign-in (ClientLogin) and Picasa Web Albums

    Response clientlogin(Request request) {
        String password = accounts.getProperty("google." + request.param("Email"));
        if (!request.path.equals("/accounts/ClientLogin") || password == null || !password.equals(request.param("Passwd")))
            return new Response(403, "text/plain", "Error=BadAuthentication\n");
        String auth = UUID.randomUUID().toString().replace("-", "");
        tokens.put(auth, request.param("Email"));
        return new Response(200, "text/plain", "SID=" + newid() + "\nLSID=" + newid() + "\nAuth=" + auth + "\n");
    }

    Response picasa(Request request) throws Exception {
        String authorization = request.headers.getOrDefault("authorization", "");
        String user = tokens.get(authorization.substring(authorization.indexOf("auth=") + 5));
        if (!authorization.startsWith("GoogleLogin auth=") || user == null)
            return new Response(401, "text/plain", "Token invalid");
        String name = user.substring(0, user.indexOf('@'));
        String[] path = request.path.replace("/data/feed/api/user/", "").split("/");
        if (!path[0].equals("default") && !path[0].equals(name))
            return new Response(403, "text/plain", "Not your feed");
        Document entry = request.method.equals("POST")
                ? DocumentBuilderFactory.newDefaultNSInstance().newDocumentBuilder().parse(new java.io.ByteArrayInputStream(request.body)) : null;
        if (path.length == 1 && entry == null) {
            StringBuilder feed = new StringBuilder("<feed " + NAMESPACES + "><id>" + PICASA + name + "</id><updated>2026-01-01T00:00:00.000Z</updated>"
                    + kind("user") + "<title>" + x(name) + "</title>");
            for (Album album : albums("picasa", user))
                feed.append(albumentry(album, name));
            return atom(200, feed.append("</feed>").toString());
        }
        if (path.length == 1) {
            Album album = newalbum("picasa", user, text(entry, "title"), text(entry, "summary"));
            album.access = text(entry, "access");
            album.location = text(entry, "location");
            return atom(201, albumentry(album, name));
        }
        Album album = album("picasa", path.length > 2 ? path[2] : "");
        if (entry == null || album == null || !album.owner.equals(user))
            return new Response(404, "text/plain", "No such album");
        if (path.length == 3) {
            Photo photo = newphoto("picasa", user, text(entry, "title"), text(entry, "summary"), Base64.getMimeDecoder().decode(text(entry, "content")));
            album.photos.add(photo);
            return atom(201, photoentry(photo, album, name));
        }
        Photo photo = photos.get(path.length > 4 ? path[4] : "");
        if (photo == null || !album.photos.contains(photo))
            return new Response(404, "text/plain", "No such photo");
        photo.tags.add(text(entry, "title"));
        return atom(201, "<entry " + NAMESPACES + "><id>" + PICASA + name + "/albumid/" + album.id + "/photoid/" + photo.id + "/tag/"
                + x(text(entry, "title")) + "</id><updated>2026-01-01T00:00:00.000Z</updated>" + kind("tag") + "<title>"
                + x(text(entry, "title")) + "</title></entry>");
    }

    static final String NAMESPACES = "xmlns='http://www.w3.org/2005/Atom' xmlns:gphoto='http://schemas.google.com/photos/2007'";

    static String kind(String kind) {
        return "<category scheme='http://schemas.google.com/g/2005#kind' term='http://schemas.google.com/photos/2007#" + kind + "'/>";
    }

    static String text(Document document, String localname) {
        NodeList nodes = document.getElementsByTagNameNS("*", localname);
        return nodes.getLength() > 0 ? nodes.item(0).getTextContent() : "";
    }

    static Response atom(int status, String xml) {
        return new Response(status, "application/atom+xml; charset=UTF-8", "<?xml version='1.0' encoding='UTF-8'?>" + xml);
    }

    static String albumentry(Album album, String name) {
        String feed = PICASA + name + "/albumid/" + album.id;
        return "<entry " + NAMESPACES + "><id>" + feed.replace("/feed/", "/entry/") + "</id><updated>2026-01-01T00:00:00.000Z</updated>"
                + kind("album") + "<title type='text'>" + x(album.title) + "</title><summary type='text'>" + x(album.description) + "</summary>"
                + "<link rel='http://schemas.google.com/g/2005#feed' type='application/atom+xml' href='" + feed + "'/>"
                + "<link rel='alternate' type='text/html' href='https://picasaweb.google.com/" + x(name) + "/" + album.id + "'/>"
                + "<gphoto:id>" + album.id + "</gphoto:id><gphoto:access>" + x(album.access) + "</gphoto:access><gphoto:location>"
                + x(album.location) + "</gphoto:location><gphoto:numphotos>" + album.photos.size() + "</gphoto:numphotos></entry>";
    }

    static String photoentry(Photo photo, Album album, String name) {
        String feed = PICASA + name + "/albumid/" + album.id + "/photoid/" + photo.id;
        return "<entry " + NAMESPACES + "><id>" + feed.replace("/feed/", "/entry/") + "</id><updated>2026-01-01T00:00:00.000Z</updated>"
                + kind("photo") + "<title type='text'>" + x(photo.title) + "</title><summary type='text'>" + x(photo.description) + "</summary>"
                + "<content type='image/jpeg' src='https://picasaweb.google.com/" + x(name) + "/photos/" + photo.id + ".jpg'/>"
                + "<link rel='http://schemas.google.com/g/2005#feed' type='application/atom+xml' href='" + feed + "'/>"
                + "<gphoto:id>" + photo.id + "</gphoto:id><gphoto:albumid>" + album.id + "</gphoto:albumid></entry>";
    }

    // ---- Facebook: the sign-in page and the Graph API

    Response facebooksignin(Request request) {
        if (!request.path.equals("/dialog/oauth"))
            return new Response(200, "text/html", "<html><body>Success</body></html>");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, accounts.getProperty("facebook.id"));
        Response redirect = new Response(302, "text/html", "");
        redirect.location = request.param("redirect_uri") + "#access_token=" + token + "&expires_in=5183999";
        return redirect;
    }

    static String json(String... pairs) {
        StringBuilder json = new StringBuilder("{");
        for (int i = 0; i < pairs.length; i += 2)
            json.append(i > 0 ? "," : "").append('"').append(pairs[i]).append("\":")
                    .append(pairs[i + 1].startsWith("[") ? pairs[i + 1] : "\"" + pairs[i + 1].replace("\\", "\\\\").replace("\"", "\\\"") + "\"");
        return json.append("}").toString();
    }

    static String albumjson(Album album) {
        return json("id", album.id, "name", album.title, "description", album.description == null ? "" : album.description,
                "link", "https://www.facebook.com/album.php?aid=" + album.id, "count", Integer.toString(album.photos.size()));
    }

    Response graph(Request request) throws IOException {
        String user = tokens.get(request.param("access_token"));
        // Only tokens issued for the single facebook.id account pass. The Graph API here answers
        // only the user node, reading and creating its albums, photo uploads to the user or to its
        // albums, and lookups of albums and photos created here; every other request gets an
        // error.
        if (user == null || !user.equals(accounts.getProperty("facebook.id")))
            return new Response(400, "application/json", "{\"error\":{\"type\":\"OAuthException\",\"message\":\"Invalid OAuth access token.\"}}");
        String[] path = request.path.substring(1).split("/");
        String node = path[0].equals("me") ? user : path[0];
        boolean post = request.method.equals("POST");
        if (path.length == 1 && node.equals(user))
            return new Response(200, "application/json", json("id", user, "first_name", accounts.getProperty("facebook.first_name"),
                    "last_name", accounts.getProperty("facebook.last_name"), "link", "https://www.facebook.com/profile.php?id=" + user));
        if (path.length == 2 && node.equals(user) && path[1].equals("albums") && !post)
            return new Response(200, "application/json", "{\"data\":[" + albums("facebook", user).stream()
                    .map(WebsitesStandIn::albumjson).collect(Collectors.joining(",")) + "]}");
        if (path.length == 2 && node.equals(user) && path[1].equals("albums"))
            return new Response(200, "application/json", json("id", newalbum("facebook", user, request.param("name"), request.param("description")).id));
        Album album = album("facebook", node);
        if (path.length == 2 && path[1].equals("photos") && post && request.file != null && (node.equals(user) || album != null && album.owner.equals(user))) {
            Photo photo = newphoto("facebook", user, request.param("message"), "", request.file);
            if (album != null)
                album.photos.add(photo);
            return new Response(200, "application/json", json("id", photo.id));
        }
        Photo photo = photos.get(node);
        if (path.length == 1 && album != null)
            return new Response(200, "application/json", albumjson(album));
        if (path.length == 1 && photo != null && photo.site.equals("facebook"))
            return new Response(200, "application/json", json("id", photo.id, "name", photo.title,
                    "link", "https://www.facebook.com/photo.php?fbid=" + photo.id));
        return new Response(400, "application/json", "{\"error\":{\"type\":\"GraphMethodException\",\"message\":\"Unsupported request.\"}}");
    }
}
