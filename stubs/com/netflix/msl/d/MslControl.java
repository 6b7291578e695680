// Stand-in for the MSL core library (com.netflix.msl.d, messages): MslControl, plain, no crypto.
package com.netflix.msl.d;

import com.netflix.msl.MslEncodingException;
import com.netflix.msl.MslEntityAuthException;
import com.netflix.msl.MslException;
import com.netflix.msl.MslKeyExchangeException;
import com.netflix.msl.g.MslContext;
import com.netflix.msl.io.EncoderFormat;
import com.netflix.msl.io.EventSender;
import com.netflix.msl.io.MslEncoderException;
import com.netflix.msl.io.MslObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * MslControl: sends one request message and reads the answer. The framing is MSL-shaped JSON in
 * plain text: {"headerdata": {...}, "signature": "", "payload": "..."} out, and the same or
 * {"errordata": {"errorcode", "internalcode", "errormsg", ...}} back. Entity re-authentication,
 * key exchange and user re-authentication errors are answered by sending again (at most twice).
 */
public class MslControl {
    private static final int MAX_ATTEMPTS = 3;

    /** The answer of one exchange. */
    public static final class MslChannel {
        /**
         * Only the answer stream is kept; MSL's own MslChannel also carries the request's
         * MessageOutputStream.
         */
        public final MessageInputStream input;

        MslChannel(MessageInputStream input) {
            this.input = input;
        }
    }

    /** Runs the exchange on the calling thread; the returned Future is done. */
    public Future<MslChannel> valueOf(final MslContext ctx, final MessageContext msgCtx, final EventSender remoteEntity) {
        FutureTask<MslChannel> task = new FutureTask<>(() -> new MslChannel(exchange(ctx, msgCtx, remoteEntity)));
        // MSL's MslControl instead submits each request to its executor threads and returns a
        // Future that may still be pending.
        task.run();
        return task;
    }

    private static MessageInputStream exchange(MslContext ctx, MessageContext msgCtx, EventSender remoteEntity) throws MslException, IOException {
        com.netflix.msl.g.MslStore store = ctx.getMslStore();
        MslContext.ReauthCode entityReauth = null;
        MessageContext.ReauthCode userReauth = null;
        boolean keyx = false;
        for (int attempt = 1; ; attempt++) {
            MslObject message = build(ctx, msgCtx, store, entityReauth, userReauth, keyx);
            EventSender.StreamPair connection = remoteEntity.getStreams();
            try (OutputStream out = connection.getOutputStream()) {
                out.write(ctx.getMslEncoderFactory().encode(message, EncoderFormat.JSON));
            } catch (MslEncoderException e) {
                throw new MslEncodingException(com.netflix.msl.MslError.MESSAGE_FORMAT, "request", e);
            }
            InputStream in = connection.getInputStream();
            try {
                MslObject answer = ctx.getMslEncoderFactory().decode(readAll(in));
                if (answer == null) {
                    throw new MslEncoderException("Empty answer.");
                }
                if (!answer.has("errordata")) {
                    return new MessageInputStream(null, readHeader(ctx, msgCtx, store, answer), in.hashCode());
                }
                MslObject errordata = answer.getMslObject("errordata");
                setTime(ctx, errordata);
                ErrorHeader error = ErrorHeader.parse(errordata);
                com.netflix.msl.MslConstants.ResponseCode code = error.valueOf();
                if (attempt < MAX_ATTEMPTS) {
                    if (code == com.netflix.msl.MslConstants.ResponseCode.ENTITY_REAUTH || code == com.netflix.msl.MslConstants.ResponseCode.ENTITYDATA_REAUTH) {
                        store.clearCryptoContexts();
                        entityReauth = MslContext.ReauthCode.valueOf(code);
                        continue;
                    }
                    if (code == com.netflix.msl.MslConstants.ResponseCode.KEYX_REQUIRED || code == com.netflix.msl.MslConstants.ResponseCode.EXPIRED) {
                        keyx = true;
                        continue;
                    }
                    if (code == com.netflix.msl.MslConstants.ResponseCode.USER_REAUTH || code == com.netflix.msl.MslConstants.ResponseCode.USERDATA_REAUTH || code == com.netflix.msl.MslConstants.ResponseCode.SSOTOKEN_REJECTED) {
                        if (msgCtx.VolleyError() != null) {
                            store.removeUserIdToken(msgCtx.VolleyError());
                        }
                        userReauth = code == com.netflix.msl.MslConstants.ResponseCode.SSOTOKEN_REJECTED ? MessageContext.ReauthCode.SSOTOKEN_REJECTED : MessageContext.ReauthCode.USERDATA_REAUTH;
                        // Sent again only if the context can prove the user another way.
                        if (msgCtx.NetworkError(userReauth, true, true) != null) {
                            continue;
                        }
                    }
                }
                return new MessageInputStream(error, null, in.hashCode());
            } catch (MslEncoderException e) {
                throw new MslEncodingException(com.netflix.msl.MslError.MESSAGE_FORMAT, "answer", e);
            }
        }
    }

    private static MslObject build(MslContext ctx, MessageContext msgCtx, com.netflix.msl.g.MslStore store, MslContext.ReauthCode entityReauth, MessageContext.ReauthCode userReauth, boolean keyx) throws MslException, IOException {
        Date now = ctx.getTime();
        List<Object> formats = new ArrayList<>();
        for (EncoderFormat format : ctx.getMessageCapabilities().getEncoderFormats()) {
            formats.add(format.name());
        }
        MslObject headerdata = new MslObject()
                .put("messageid", ctx.getRandom().nextLong() & 0x1FFFFFFFFFFFFFL)
                .put("renewable", true)
                .put("nonreplayable", msgCtx.getLogTag())
                .put("handshake", false)
                .put("capabilities", new MslObject().put("encoderformats", formats));
        com.netflix.msl.i.MasterToken masterToken = store.NetworkError();
        boolean entityData = masterToken == null || (msgCtx.NoConnectionError() && (!msgCtx.ParseError() || masterToken.isRenewable(now)));
        if (entityData) {
            com.netflix.msl.b.EntityAuthenticationData entity = ctx.getEntityAuthenticationData(entityReauth);
            headerdata.put("entityauthdata", entity.toMslObject()).put("sender", entity.getIdentity());
        }
        if (masterToken != null) {
            headerdata.put("mastertoken", masterToken.toMslObject());
        }
        // New entity data, an expired or renewable master token: ask for a new master token.
        if (entityData || keyx || masterToken.isRenewable(now)) {
            List<Object> keyRequests = new ArrayList<>();
            for (com.netflix.msl.e.KeyRequestData keyRequest : msgCtx.NetworkError()) {
                keyRequests.add(keyRequest.toMslObject());
            }
            headerdata.put("keyrequestdata", keyRequests);
        }
        String userId = msgCtx.VolleyError();
        com.netflix.msl.i.UserIdToken userIdToken = userId == null ? null : store.AuthFailureError(userId);
        if (userIdToken != null && userIdToken.isBoundTo(masterToken)) {
            headerdata.put("useridtoken", userIdToken.toMslObject());
        } else if (userId != null) {
            com.netflix.msl.f.UserAuthenticationData userAuthData = msgCtx.NetworkError(userReauth, true, true);
            headerdata.put("userauthdata", userAuthData == null ? null : userAuthData.toMslObject());
        }
        MessageOutputStream payload = new MessageOutputStream();
        msgCtx.AuthFailureError(payload);
        return new MslObject().put("headerdata", headerdata).put("signature", "")
                .put("payload", new String(payload.toByteArray(), StandardCharsets.UTF_8));
    }

    /** Takes the peer's time, checks its entity, stores issued tokens; returns the payload. */
    private static byte[] readHeader(MslContext ctx, MessageContext msgCtx, com.netflix.msl.g.MslStore store, MslObject answer) throws MslException, MslEncoderException {
        MslObject headerdata = answer.getMslObject("headerdata");
        setTime(ctx, headerdata);
        if (headerdata.has("entityauthdata")) {
            MslObject entity = headerdata.getMslObject("entityauthdata");
            com.netflix.msl.b.EntityAuthenticationScheme scheme = ctx.getEntityAuthenticationScheme(entity.getString("scheme"));
            com.netflix.msl.b.EntityAuthenticationFactory factory = scheme == null ? null : ctx.getEntityAuthenticationFactory(scheme);
            if (factory == null) {
                throw new MslEntityAuthException(com.netflix.msl.MslError.ENTITYAUTH_SCHEME_NOT_SUPPORTED, entity.getString("scheme"));
            }
            factory.authenticate(entity.getMslObject("authdata").getString("identity"), scheme);
        }
        if (headerdata.has("keyresponsedata")) {
            MslObject keyResponse = headerdata.getMslObject("keyresponsedata");
            com.netflix.msl.e.KeyExchangeScheme scheme = ctx.getKeyExchangeScheme(keyResponse.getString("scheme"));
            com.netflix.msl.e.KeyExchangeFactory factory = scheme == null ? null : ctx.getKeyExchangeFactory(scheme);
            if (factory == null) {
                throw new MslKeyExchangeException(com.netflix.msl.MslError.KEYX_FACTORY_NOT_FOUND, keyResponse.getString("scheme"));
            }
            store.setCryptoContext(com.netflix.msl.i.MasterToken.parse(keyResponse.getMslObject("mastertoken")), factory.getCryptoContext(keyResponse));
        }
        String userId = msgCtx.VolleyError();
        if (userId != null && headerdata.has("useridtoken")) {
            store.addUserIdToken(userId, com.netflix.msl.i.UserIdToken.parse(headerdata.getMslObject("useridtoken")));
        }
        return answer.has("payload") ? answer.getString("payload").getBytes(StandardCharsets.UTF_8) : new byte[0];
    }

    private static void setTime(MslContext ctx, MslObject mo) throws MslEncoderException {
        if (mo.has("timestamp")) {
            ctx.setTime(new Date(mo.getLong("timestamp") * 1000));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
