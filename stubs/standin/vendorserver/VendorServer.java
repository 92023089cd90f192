/*
 * Stand-in for the vendor's servers, which cannot be had: an HTTP server on 127.0.0.1 (a free
 * port) that answers the endpoints the app's Retrofit interfaces call, from its own in-memory
 * state, with the JSON shapes the app's model classes and their adapters read and write.
 *
 * URLs (the app's settings point at these):
 * - apiBaseUrl(env): the ApplicationInfo base URL. env is kept in the path so that the app's rule
 *   that derives the BLE service UUID and preferences from the URL (e.g. "ntk-prd") still holds.
 *   The app appends "v1/"; the server answers any path up to "/v1/", so the push-token call that
 *   resolves from the host root ("/v1/devices/notifications/token") lands here too.
 * - compatibilityBaseUrl(): the device-compatibility schema base ("…/android_device_compat/").
 * - credentialTokenBaseUrl(): the local credential-token server ("…/credentials/").
 *
 * Endpoints, relative to ".../v1/" unless absolute:
 *   POST Nonces                          204, a fresh single-use nonce in X-unikey-nonce
 *   GET  SiteUtil/ServerInfo             {"serverPublicCertificate": the server's certificate}
 *   POST devices                         registers the phone; app-signed (see below)
 *        {"public_certificate", "android_id"} (camelCase keys are read too)
 *        → {"id", "certificate": the phone's certificate signed here,
 *           "authentication": {"id", "shared_secret"}}
 *   GET  device_credentials[?include_disabled=true]  [DeviceCredential], this phone's
 *   POST device_credentials  {"token"}   redeems an invitation → {}
 *   GET  device_credentials/{id}/permissions         [Permission], one per reader of the org
 *   PUT  /v1/devices/notifications/token {"notification_token"} → 204
 *   GET  organizations/{orgId}/readers   {"items": [ReaderJson]}
 *   PATCH (or PUT) readers/{readerId}    {"name"?, "firmware_version"?} → ReaderJson; renames stick,
 *                                        a reported firmware version becomes the reader's
 *   GET  readers/{readerId}/software_update  {"certificate", "image", "version", "status"}
 *   GET  /android_device_compat/v1       [DeviceInfo]
 *   GET  /credentials/token/{partner}    {"token"}: a new invitation for the partner's organization
 *
 * The interfaces that call "devices", "organizations/…" and "readers/…" (the registration client
 * and the admin client) are not in the tree yet; these are the paths and methods they are to
 * declare.
 *
 * Signing: every call under "v1/" except Nonces and SiteUtil/ServerInfo must carry a nonce this
 * server issued and not yet used (X-unikey-nonce), a client nonce (X-unikey-cnonce) and an
 * Authorization header as the app's signers make it: "Unikey-Application " + application id +
 * HMAC for "devices" (keyed with the application's secret), and authentication id + HMAC for the
 * rest (keyed with the shared secret handed out at registration). A successful signed call gets a
 * fresh nonce in its X-unikey-nonce response header, as the app's interceptor expects.
 *
 * Errors are answered as the app's error paths read them: 400 bad request or an invitation already
 * redeemed, 401 a bad signature or nonce, 403 with X-unikey-response-substatuscode (expired,
 * already_revoked, credential_disabled, redundant_credential, invalid_credential), 404 unknown
 * token or object; each with an ErrorResponse body {"type", "message", "trace"}.
 *
 * Seeding and inspection: the public methods below (addApplication, addOrganization, addReader,
 * addSoftwareUpdate, addInvitation, addPartner, addDeviceInfo, setCredentialStatus; deviceIds,
 * androidId, deviceCertificate, pushTokens, credentialIds, credentialStatus, readerName,
 * readerFirmwareVersion, noncesIssued, requests, serverCertificate, issuedHere).
 */
package standin.vendorserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class VendorServer implements Closeable {

    /** The capability types a credential can carry, as the app's JSON labels them. */
    public static final List<String> CAPABILITIES =
            Collections.unmodifiableList(Arrays.asList("software_update", "settings", "pair", "card_data"));

    private static final String NONCE = "X-unikey-nonce";
    private static final String CLIENT_NONCE = "X-unikey-cnonce";
    private static final String SUBSTATUS = "X-unikey-response-substatuscode";
    private static final String APPLICATION_SCHEME = "Unikey-Application ";
    /** The ordinal of UNIKEYV1 in the app's DeviceCredential.CredentialType, which is sent as a number. */
    private static final int CREDENTIAL_TYPE_MOBILE = 3;

    private static final Pattern PERMISSIONS = Pattern.compile("device_credentials/([^/]+)/permissions");
    private static final Pattern ORGANIZATION_READERS = Pattern.compile("organizations/([^/]+)/readers");
    private static final Pattern READER = Pattern.compile("readers/([^/]+)");
    private static final Pattern SOFTWARE_UPDATE = Pattern.compile("readers/([^/]+)/software_update");
    private static final Pattern TOKEN = Pattern.compile("/credentials/token/([^/]+)");

    private final HttpServer http;
    private final ExecutorService executor;
    private final String origin;
    private final ServerKeys keys = new ServerKeys();
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new GsonBuilder().serializeNulls().create();

    private final Map<String, String> applications = new HashMap<>();
    private final Set<String> openNonces = new HashSet<>();
    private int noncesIssued;
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final Map<String, Organization> organizations = new LinkedHashMap<>();
    private final Map<String, Reader> readers = new LinkedHashMap<>();
    private final Map<String, SoftwareUpdate> softwareUpdates = new HashMap<>();
    private final Map<String, Invitation> invitations = new HashMap<>();
    private final Map<String, Credential> credentials = new LinkedHashMap<>();
    private final Map<String, Invitation> partners = new HashMap<>();
    private final JsonArray deviceInfos = new JsonArray();
    private final List<String> requests = new ArrayList<>();

    private VendorServer() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "vendor-server");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        origin = "http://" + loopback.getHostAddress() + ":" + http.getAddress().getPort();
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static VendorServer start() throws IOException {
        VendorServer server = new VendorServer();
        server.http.start();
        return server;
    }

    @Override
    public void close() {
        http.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL for ApplicationInfo, e.g. apiBaseUrl("ntk-prd"). */
    public String apiBaseUrl(String environment) {
        return origin + "/" + environment + "/";
    }

    public String compatibilityBaseUrl() {
        return origin + "/android_device_compat/";
    }

    public String credentialTokenBaseUrl() {
        return origin + "/credentials/";
    }

    // ---- seeding ----

    /** An application (ApplicationInfo id and Base64 secret) whose signed registrations are accepted. */
    public synchronized void addApplication(String id, String secret) {
        applications.put(id, secret);
    }

    /** Returns the new organization's id. */
    public synchronized String addOrganization(String name) {
        Organization organization = new Organization(UUID.randomUUID().toString(), name);
        organizations.put(organization.id, organization);
        return organization.id;
    }

    /** Returns the new reader's id (a UUID, as the app requires). */
    public synchronized String addReader(String organizationId, String name, String firmwareVersion,
                                         String productName, String productDescriptor) {
        requireOrganization(organizationId);
        Reader reader = new Reader(UUID.randomUUID().toString(), organizationId, name, firmwareVersion,
                productName, productDescriptor);
        readers.put(reader.id, reader);
        return reader.id;
    }

    /** The newest firmware for readers of the given product descriptor. */
    public synchronized void addSoftwareUpdate(String productDescriptor, String version, byte[] image) {
        softwareUpdates.put(productDescriptor, new SoftwareUpdate(version, image.clone()));
    }

    /**
     * An invitation token that one phone can redeem once for a credential in the organization, with
     * the given capabilities (from CAPABILITIES) available. expiresAt may be null.
     */
    public synchronized String addInvitation(String organizationId, String label, Instant expiresAt,
                                             String... capabilities) {
        Invitation invitation = newInvitation(organizationId, label, expiresAt, capabilities);
        invitations.put(invitation.token, invitation);
        return invitation.token;
    }

    /**
     * A partner of the credential-token server: each GET token/{partner} issues a new invitation for
     * the organization, like one made by addInvitation.
     */
    public synchronized void addPartner(String partner, String organizationId, String label, String... capabilities) {
        partners.put(partner, newInvitation(organizationId, label, null, capabilities));
    }

    /** An entry of the device-compatibility list; limitations are the app's DeviceLimitationType ordinals. */
    public synchronized void addDeviceInfo(String buildModelSubstring, Integer antennaOffset,
                                           Integer responseMtuMaxBytes, int... limitations) {
        JsonObject info = new JsonObject();
        info.addProperty("buildModelSubstring", buildModelSubstring);
        info.addProperty("antennaOffset", antennaOffset);
        info.addProperty("responseMtuMaxBytes", responseMtuMaxBytes);
        JsonArray types = new JsonArray();
        for (int limitation : limitations) {
            JsonObject type = new JsonObject();
            type.addProperty("type", limitation);
            types.add(type);
        }
        info.add("limitations", types);
        deviceInfos.add(info);
    }

    /** "created", "disabled" or "revoked". */
    public synchronized void setCredentialStatus(String credentialId, String status) {
        Credential credential = credentials.get(credentialId);
        if (credential == null) {
            throw new IllegalArgumentException("no credential " + credentialId);
        }
        if (!Arrays.asList("created", "disabled", "revoked").contains(status)) {
            throw new IllegalArgumentException("unknown status " + status);
        }
        credential.status = status;
    }

    // ---- inspection ----

    public synchronized List<String> deviceIds() {
        List<String> ids = new ArrayList<>();
        for (Device device : devices.values()) {
            ids.add(device.id);
        }
        return ids;
    }

    public synchronized String androidId(String deviceId) {
        return device(deviceId).androidId;
    }

    /** The device's certificate as this server signed it at registration (Base64). */
    public synchronized String deviceCertificate(String deviceId) {
        return device(deviceId).certificate;
    }

    /** The push tokens the device registered, oldest first. */
    public synchronized List<String> pushTokens(String deviceId) {
        return new ArrayList<>(device(deviceId).pushTokens);
    }

    public synchronized List<String> credentialIds(String deviceId) {
        List<String> ids = new ArrayList<>();
        for (Credential credential : credentials.values()) {
            if (credential.deviceId.equals(deviceId)) {
                ids.add(credential.id);
            }
        }
        return ids;
    }

    public synchronized String credentialStatus(String credentialId) {
        Credential credential = credentials.get(credentialId);
        return credential == null ? null : credential.status;
    }

    public synchronized String readerName(String readerId) {
        Reader reader = readers.get(readerId);
        return reader == null ? null : reader.name;
    }

    public synchronized String readerFirmwareVersion(String readerId) {
        Reader reader = readers.get(readerId);
        return reader == null ? null : reader.firmwareVersion;
    }

    public synchronized int noncesIssued() {
        return noncesIssued;
    }

    /** Every request so far as "METHOD path -> status". */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** The server's certificate (Base64), as ServerInfo hands it out. */
    public String serverCertificate() {
        return keys.certificate();
    }

    /** True when the Base64 certificate was issued and signed by this server. */
    public boolean issuedHere(String certificate) {
        try {
            return keys.verify(ServerKeys.fromBase64(certificate));
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    // ---- HTTP ----

    private void serve(HttpExchange exchange) throws IOException {
        Answer answer;
        String path = exchange.getRequestURI().getPath();
        try {
            byte[] body;
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
            synchronized (this) {
                answer = route(new Call(exchange, path, body));
            }
        } catch (RuntimeException e) {
            answer = error(500, "UNKNOWN", String.valueOf(e), null);
        }
        synchronized (this) {
            requests.add(exchange.getRequestMethod() + " " + path + " -> " + answer.status);
        }
        for (Map.Entry<String, String> header : answer.headers.entrySet()) {
            exchange.getResponseHeaders().set(header.getKey(), header.getValue());
        }
        if (answer.body == null) {
            exchange.sendResponseHeaders(answer.status, -1);
        } else {
            byte[] bytes = gson.toJson(answer.body).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(answer.status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    private Answer route(Call call) {
        if (call.path.equals("/android_device_compat/v1") && call.is("GET")) {
            return new Answer(200, deviceInfos.deepCopy());
        }
        Matcher token = TOKEN.matcher(call.path);
        if (token.matches() && call.is("GET")) {
            return issueToken(token.group(1));
        }
        int api = call.path.indexOf("/v1/");
        if (api < 0) {
            return notFound();
        }
        String rest = call.path.substring(api + "/v1/".length());
        if (rest.equals("Nonces") && call.is("POST")) {
            Answer answer = new Answer(204, null);
            answer.headers.put(NONCE, issueNonce());
            return answer;
        }
        if (rest.equals("SiteUtil/ServerInfo") && call.is("GET")) {
            JsonObject info = new JsonObject();
            info.addProperty("serverPublicCertificate", keys.certificate());
            return new Answer(200, info);
        }
        if (rest.equals("devices") && call.is("POST")) {
            return signed(registerDevice(call));
        }
        Matcher m;
        if (rest.equals("device_credentials") && call.is("GET")) {
            return withDevice(call, device -> listCredentials(device, "true".equals(call.query("include_disabled"))));
        }
        if (rest.equals("device_credentials") && call.is("POST")) {
            return withDevice(call, device -> redeem(device, call));
        }
        if ((m = PERMISSIONS.matcher(rest)).matches() && call.is("GET")) {
            String credentialId = m.group(1);
            return withDevice(call, device -> listPermissions(device, credentialId));
        }
        if (rest.equals("devices/notifications/token") && call.is("PUT")) {
            return withDevice(call, device -> registerPushToken(device, call));
        }
        if ((m = ORGANIZATION_READERS.matcher(rest)).matches() && call.is("GET")) {
            String organizationId = m.group(1);
            return withDevice(call, device -> listReaders(device, organizationId));
        }
        if ((m = SOFTWARE_UPDATE.matcher(rest)).matches() && call.is("GET")) {
            String readerId = m.group(1);
            return withDevice(call, device -> softwareUpdate(device, readerId));
        }
        if ((m = READER.matcher(rest)).matches() && (call.is("PATCH") || call.is("PUT"))) {
            String readerId = m.group(1);
            return withDevice(call, device -> updateReader(device, readerId, call));
        }
        return notFound();
    }

    private interface DeviceHandler {
        Answer handle(Device device);
    }

    /** Checks the nonce and the device's signature, then answers with a fresh nonce on success. */
    private Answer withDevice(Call call, DeviceHandler handler) {
        Answer refused = checkNonce(call);
        if (refused != null) {
            return refused;
        }
        String authorization = call.header("Authorization");
        if (authorization == null || authorization.length() <= ServerKeys.HMAC_LENGTH) {
            return unauthorized();
        }
        int split = authorization.length() - ServerKeys.HMAC_LENGTH;
        Device device = null;
        for (Device candidate : devices.values()) {
            if (candidate.authenticationId.equals(authorization.substring(0, split))) {
                device = candidate;
            }
        }
        if (device == null || !ServerKeys.hmacMatches(device.sharedSecret, call.body, call.header(NONCE),
                call.header(CLIENT_NONCE), authorization.substring(split))) {
            return unauthorized();
        }
        return signed(handler.handle(device));
    }

    private Answer signed(Answer answer) {
        if (answer.status < 300) {
            answer.headers.put(NONCE, issueNonce());
        }
        return answer;
    }

    /** Takes the request's nonce out of the open ones; null when it was open. */
    private Answer checkNonce(Call call) {
        String nonce = call.header(NONCE);
        if (nonce == null || !openNonces.remove(nonce) || call.header(CLIENT_NONCE) == null) {
            return unauthorized();
        }
        return null;
    }

    private String issueNonce() {
        byte[] nonce = new byte[32];
        random.nextBytes(nonce);
        String text = ServerKeys.base64(nonce);
        openNonces.add(text);
        noncesIssued++;
        return text;
    }

    private Answer registerDevice(Call call) {
        Answer refused = checkNonce(call);
        if (refused != null) {
            return refused;
        }
        String authorization = call.header("Authorization");
        if (authorization == null || !authorization.startsWith(APPLICATION_SCHEME)
                || authorization.length() <= APPLICATION_SCHEME.length() + ServerKeys.HMAC_LENGTH) {
            return unauthorized();
        }
        int split = authorization.length() - ServerKeys.HMAC_LENGTH;
        String secret = applications.get(authorization.substring(APPLICATION_SCHEME.length(), split));
        if (secret == null || !ServerKeys.hmacMatches(secret, call.body, call.header(NONCE),
                call.header(CLIENT_NONCE), authorization.substring(split))) {
            return unauthorized();
        }
        JsonObject request = call.json();
        String publicCertificate = string(request, "public_certificate", "publicCertificate");
        String androidId = string(request, "android_id", "androidId");
        if (publicCertificate == null) {
            return badRequest("A public certificate is required");
        }
        Map<Byte, byte[]> records;
        try {
            records = ServerKeys.parse(ServerKeys.fromBase64(publicCertificate));
        } catch (IllegalArgumentException e) {
            return badRequest("The public certificate cannot be read");
        }
        byte[] keyId = records.get(ServerKeys.KEY_ID);
        if (keyId == null || records.get(ServerKeys.PUBLIC_ENCRYPTION_KEY) == null
                || records.get(ServerKeys.PUBLIC_SIGNING_KEY) == null) {
            return badRequest("The public certificate lacks its key id or public keys");
        }
        byte[] secretBytes = new byte[32];
        random.nextBytes(secretBytes);
        Device device = new Device(UUID.randomUUID().toString(), UUID.randomUUID().toString(),
                ServerKeys.base64(secretBytes), androidId, keyId,
                ServerKeys.base64(keys.issue(records)));
        devices.put(device.id, device);

        JsonObject authentication = new JsonObject();
        authentication.addProperty("id", device.authenticationId);
        authentication.addProperty("shared_secret", device.sharedSecret);
        JsonObject response = new JsonObject();
        response.addProperty("id", device.id);
        response.addProperty("certificate", device.certificate);
        response.add("authentication", authentication);
        return new Answer(200, response);
    }

    private Answer listCredentials(Device device, boolean includeDisabled) {
        JsonArray list = new JsonArray();
        for (Credential credential : credentials.values()) {
            if (credential.deviceId.equals(device.id) && (includeDisabled || credential.status.equals("created"))) {
                list.add(credentialJson(credential));
            }
        }
        return new Answer(200, list);
    }

    private Answer redeem(Device device, Call call) {
        String token = string(call.json(), "token");
        if (token == null) {
            return badRequest("A token is required");
        }
        Invitation invitation = invitations.get(token);
        if (invitation == null) {
            return error(404, "INVALID_TOKEN", "Unknown token", null);
        }
        if (invitation.redeemed) {
            return error(400, "ALREADY_REDEEMED", "The token has already been redeemed", null);
        }
        if (invitation.expiresAt != null && Instant.now().isAfter(invitation.expiresAt)) {
            return error(403, "EXPIRED", "The token has expired", "expired");
        }
        for (Credential held : credentials.values()) {
            if (held.deviceId.equals(device.id) && held.organizationId.equals(invitation.organizationId)
                    && held.status.equals("created")) {
                return error(403, "REDUNDANT_CREDENTIAL",
                        "This device already holds a credential for the organization", "redundant_credential");
            }
        }
        invitation.redeemed = true;
        Credential credential = new Credential(UUID.randomUUID().toString(), device.id,
                invitation.organizationId, invitation.label, invitation.capabilities);
        credentials.put(credential.id, credential);
        return new Answer(200, new JsonObject());
    }

    private Answer listPermissions(Device device, String credentialId) {
        Credential credential = credentials.get(credentialId);
        if (credential == null || !credential.deviceId.equals(device.id)) {
            return error(404, "INVALID_TOKEN", "Unknown credential", null);
        }
        Answer refused = refuseUnusable(credential);
        if (refused != null) {
            return refused;
        }
        JsonArray list = new JsonArray();
        for (Reader reader : readers.values()) {
            if (!reader.organizationId.equals(credential.organizationId)) {
                continue;
            }
            Permission permission = credential.permissions.get(reader.id);
            if (permission == null) {
                Map<Byte, byte[]> records = new LinkedHashMap<>();
                records.put(ServerKeys.KEY_ID, device.keyId);
                records.put(ServerKeys.SUBJECT, ServerKeys.uuidBytes(UUID.fromString(reader.id)));
                records.put(ServerKeys.ISSUED_AT, ServerKeys.now());
                byte[] secret = new byte[32];
                random.nextBytes(secret);
                permission = new Permission(UUID.randomUUID().toString(),
                        ServerKeys.base64(keys.issue(records)), ServerKeys.base64(secret));
                credential.permissions.put(reader.id, permission);
            }
            JsonObject json = new JsonObject();
            json.addProperty("id", permission.id);
            json.add("expiry", null);
            json.addProperty("entity_id", reader.id);
            json.addProperty("certificate", permission.certificate);
            json.addProperty("shared_secret", permission.sharedSecret);
            list.add(json);
        }
        return new Answer(200, list);
    }

    private Answer registerPushToken(Device device, Call call) {
        String token = string(call.json(), "notification_token");
        if (token == null) {
            return badRequest("A notification token is required");
        }
        device.pushTokens.remove(token);
        device.pushTokens.add(token);
        return new Answer(204, null);
    }

    private Answer listReaders(Device device, String organizationId) {
        if (!organizations.containsKey(organizationId)) {
            return error(404, "INVALID_TOKEN", "Unknown organization", null);
        }
        Answer refused = refuseWithout(device, organizationId, null);
        if (refused != null) {
            return refused;
        }
        JsonArray items = new JsonArray();
        for (Reader reader : readers.values()) {
            if (reader.organizationId.equals(organizationId)) {
                items.add(readerJson(reader));
            }
        }
        JsonObject response = new JsonObject();
        response.add("items", items);
        return new Answer(200, response);
    }

    private Answer updateReader(Device device, String readerId, Call call) {
        Reader reader = readers.get(readerId);
        if (reader == null) {
            return error(404, "INVALID_TOKEN", "Unknown reader", null);
        }
        JsonObject request = call.json();
        String name = string(request, "name");
        String firmwareVersion = string(request, "firmware_version");
        boolean hasName = name != null && !name.trim().isEmpty();
        boolean hasFirmware = firmwareVersion != null && !firmwareVersion.trim().isEmpty();
        if (!hasName && !hasFirmware) {
            return badRequest("Invalid request: A name or firmware version is required");
        }
        Answer refused = refuseWithout(device, reader.organizationId, hasName ? "settings" : null);
        if (refused == null && hasFirmware) {
            refused = refuseWithout(device, reader.organizationId, "software_update");
        }
        if (refused != null) {
            return refused;
        }
        if (hasName) {
            reader.name = name;
        }
        if (hasFirmware) {
            reader.firmwareVersion = firmwareVersion;
        }
        return new Answer(200, readerJson(reader));
    }

    private Answer softwareUpdate(Device device, String readerId) {
        Reader reader = readers.get(readerId);
        if (reader == null) {
            return error(404, "INVALID_TOKEN", "Unknown reader", null);
        }
        Answer refused = refuseWithout(device, reader.organizationId, "software_update");
        if (refused != null) {
            return refused;
        }
        SoftwareUpdate update = softwareUpdates.get(reader.productDescriptor);
        JsonObject response = new JsonObject();
        if (update != null && !update.version.equals(reader.firmwareVersion)) {
            Map<Byte, byte[]> records = new LinkedHashMap<>();
            records.put(ServerKeys.SUBJECT, ServerKeys.utf8(reader.productDescriptor));
            records.put(ServerKeys.VERSION, ServerKeys.utf8(update.version));
            records.put(ServerKeys.DIGEST, ServerKeys.sha256(update.image));
            response.addProperty("certificate", ServerKeys.base64(keys.issue(records)));
            response.addProperty("image", ServerKeys.base64(update.image));
            response.addProperty("version", update.version);
            response.addProperty("status", "available");
        } else {
            response.add("certificate", null);
            response.add("image", null);
            response.addProperty("version", reader.firmwareVersion);
            response.addProperty("status", "unavailable");
        }
        return new Answer(200, response);
    }

    private Answer issueToken(String partner) {
        Invitation template = partners.get(partner);
        if (template == null) {
            return error(404, "INVALID_TOKEN", "Unknown partner", null);
        }
        Invitation invitation = newInvitation(template.organizationId, template.label, null,
                template.capabilities.toArray(new String[0]));
        invitations.put(invitation.token, invitation);
        JsonObject response = new JsonObject();
        response.addProperty("token", invitation.token);
        return new Answer(200, response);
    }

    /**
     * A device may administer an organization's readers while it holds a usable credential there
     * with the capability (none needed when null) available.
     */
    private Answer refuseWithout(Device device, String organizationId, String capability) {
        Credential found = null;
        for (Credential credential : credentials.values()) {
            if (credential.deviceId.equals(device.id) && credential.organizationId.equals(organizationId)
                    && (found == null || credential.status.equals("created"))) {
                found = credential;
            }
        }
        if (found == null) {
            return error(403, "INVALID_CREDENTIAL", "No credential for this organization", "invalid_credential");
        }
        Answer refused = refuseUnusable(found);
        if (refused == null && capability != null && !found.capabilities.contains(capability)) {
            refused = error(403, "INVALID_CREDENTIAL", "The credential does not allow " + capability,
                    "invalid_credential");
        }
        return refused;
    }

    private Answer refuseUnusable(Credential credential) {
        if (credential.status.equals("disabled")) {
            return error(403, "CREDENTIAL_DISABLED", "The credential is disabled", "credential_disabled");
        }
        if (credential.status.equals("revoked")) {
            return error(403, "ALREADY_REVOKED", "The credential has been revoked", "already_revoked");
        }
        return null;
    }

    private JsonObject credentialJson(Credential credential) {
        Organization organization = organizations.get(credential.organizationId);
        JsonObject org = new JsonObject();
        org.addProperty("id", organization.id);
        org.addProperty("name", organization.name);
        JsonArray capabilities = new JsonArray();
        for (String type : CAPABILITIES) {
            JsonObject capability = new JsonObject();
            capability.addProperty("type", type);
            capability.addProperty("status", credential.capabilities.contains(type) ? "available" : "unavailable");
            capabilities.add(capability);
        }
        JsonObject json = new JsonObject();
        json.addProperty("id", credential.id);
        json.addProperty("credential_type", CREDENTIAL_TYPE_MOBILE);
        json.add("facility_code", null);
        json.add("card_number", null);
        json.add("credential_data", null);
        json.add("credential_data_bit_length", null);
        json.addProperty("label", credential.label);
        json.add("organization", org);
        json.add("capabilities", capabilities);
        json.addProperty("status", credential.status);
        return json;
    }

    private JsonObject readerJson(Reader reader) {
        SoftwareUpdate update = softwareUpdates.get(reader.productDescriptor);
        JsonObject product = new JsonObject();
        product.addProperty("name", reader.productName);
        product.addProperty("descriptor", reader.productDescriptor);
        JsonObject json = new JsonObject();
        json.addProperty("id", reader.id);
        json.addProperty("organization_id", reader.organizationId);
        json.addProperty("name", reader.name);
        json.addProperty("firmware_version", reader.firmwareVersion);
        json.addProperty("available_upgrade_version", update == null ? null : update.version);
        json.addProperty("upgrade_available", update != null && !update.version.equals(reader.firmwareVersion));
        json.add("product", product);
        return json;
    }

    private Invitation newInvitation(String organizationId, String label, Instant expiresAt, String... capabilities) {
        requireOrganization(organizationId);
        Set<String> types = new LinkedHashSet<>();
        for (String capability : capabilities) {
            if (!CAPABILITIES.contains(capability)) {
                throw new IllegalArgumentException("unknown capability " + capability);
            }
            types.add(capability);
        }
        byte[] token = new byte[24];
        random.nextBytes(token);
        return new Invitation(ServerKeys.base64(token).replace('+', '-').replace('/', '_'),
                organizationId, label, expiresAt, types);
    }

    private void requireOrganization(String organizationId) {
        if (!organizations.containsKey(organizationId)) {
            throw new IllegalArgumentException("no organization " + organizationId);
        }
    }

    private Device device(String deviceId) {
        Device device = devices.get(deviceId);
        if (device == null) {
            throw new IllegalArgumentException("no device " + deviceId);
        }
        return device;
    }

    /** The first of the keys that holds a string, or null. */
    private static String string(JsonObject json, String... keys) {
        for (String key : keys) {
            JsonElement value = json == null ? null : json.get(key);
            if (value != null && value.isJsonPrimitive()) {
                return value.getAsString();
            }
        }
        return null;
    }

    private static Answer notFound() {
        return error(404, "INVALID_TOKEN", "Not found", null);
    }

    private static Answer badRequest(String message) {
        return error(400, "INVALID_ARGUMENTS", message, null);
    }

    private static Answer unauthorized() {
        return error(401, "INVALID_HEADER", "Device is not authorized to perform this operation.", null);
    }

    private static Answer error(int status, String type, String message, String substatus) {
        JsonObject body = new JsonObject();
        body.addProperty("type", type);
        body.addProperty("message", message);
        body.add("trace", null);
        Answer answer = new Answer(status, body);
        if (substatus != null) {
            answer.headers.put(SUBSTATUS, substatus);
        }
        return answer;
    }

    // ---- state and exchange records ----

    private static final class Call {
        final String method;
        final String path;
        final String query;
        final byte[] body;
        final HttpExchange exchange;

        Call(HttpExchange exchange, String path, byte[] body) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = path;
            this.query = exchange.getRequestURI().getRawQuery();
            this.body = body;
        }

        boolean is(String method) {
            return this.method.equalsIgnoreCase(method);
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String query(String name) {
            if (query == null) {
                return null;
            }
            for (String pair : query.split("&")) {
                int equals = pair.indexOf('=');
                String key = equals < 0 ? pair : pair.substring(0, equals);
                if (URLDecoder.decode(key, StandardCharsets.UTF_8).equals(name)) {
                    return equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8);
                }
            }
            return null;
        }

        /** The body as a JSON object, or null when it is none. */
        JsonObject json() {
            try {
                JsonElement element = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                return element.isJsonObject() ? element.getAsJsonObject() : null;
            } catch (RuntimeException e) {
                return null;
            }
        }
    }

    private static final class Answer {
        final int status;
        final JsonElement body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Answer(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }
    }

    private static final class Device {
        final String id;
        final String authenticationId;
        final String sharedSecret;
        final String androidId;
        final byte[] keyId;
        final String certificate;
        final List<String> pushTokens = new ArrayList<>();

        Device(String id, String authenticationId, String sharedSecret, String androidId, byte[] keyId,
               String certificate) {
            this.id = id;
            this.authenticationId = authenticationId;
            this.sharedSecret = sharedSecret;
            this.androidId = androidId;
            this.keyId = keyId;
            this.certificate = certificate;
        }
    }

    private static final class Organization {
        final String id;
        final String name;

        Organization(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    private static final class Reader {
        final String id;
        final String organizationId;
        String name;
        String firmwareVersion;
        final String productName;
        final String productDescriptor;

        Reader(String id, String organizationId, String name, String firmwareVersion, String productName,
               String productDescriptor) {
            this.id = id;
            this.organizationId = organizationId;
            this.name = name;
            this.firmwareVersion = firmwareVersion;
            this.productName = productName;
            this.productDescriptor = productDescriptor;
        }
    }

    private static final class SoftwareUpdate {
        final String version;
        final byte[] image;

        SoftwareUpdate(String version, byte[] image) {
            this.version = version;
            this.image = image;
        }
    }

    private static final class Invitation {
        final String token;
        final String organizationId;
        final String label;
        final Instant expiresAt;
        final Set<String> capabilities;
        boolean redeemed;

        Invitation(String token, String organizationId, String label, Instant expiresAt, Set<String> capabilities) {
            this.token = token;
            this.organizationId = organizationId;
            this.label = label;
            this.expiresAt = expiresAt;
            this.capabilities = capabilities;
        }
    }

    private static final class Credential {
        final String id;
        final String deviceId;
        final String organizationId;
        final String label;
        final Set<String> capabilities;
        String status = "created";
        /** Per reader id, made on first listing and kept so that later listings agree. */
        final Map<String, Permission> permissions = new HashMap<>();

        Credential(String id, String deviceId, String organizationId, String label, Set<String> capabilities) {
            this.id = id;
            this.deviceId = deviceId;
            this.organizationId = organizationId;
            this.label = label;
            this.capabilities = capabilities;
        }
    }

    private static final class Permission {
        final String id;
        final String certificate;
        final String sharedSecret;

        Permission(String id, String certificate, String sharedSecret) {
            this.id = id;
            this.certificate = certificate;
            this.sharedSecret = sharedSecret;
        }
    }
}
