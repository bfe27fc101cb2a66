/*
 * At startup, every CDI bean class marked MultiRequestHandler is scanned, and each public method
 * carrying RequestHandlerMethod is registered under the key "HTTP method + space + url". Each
 * request is then handled in turn: the last segment of the servlet path is looked up under that
 * key, the bean for the method's class is fetched once and reused, the arguments are built from
 * the request, the method is invoked, and the result is written as JSON or text. Binding and
 * handler failures are answered with a JSON body made of errorCode and errorMessage.
 */
package telnerex.web.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.enterprise.inject.Any;
import javax.enterprise.inject.spi.Bean;
import javax.enterprise.inject.spi.BeanManager;
import javax.enterprise.inject.spi.CDI;
import javax.enterprise.util.AnnotationLiteral;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import telnerex.web.core.ann.MultiRequestHandler;
import telnerex.web.core.ann.ReqParam;
import telnerex.web.core.ann.ReqParamObject;
import telnerex.web.core.ann.RequestHandlerMethod;
import telnerex.web.core.ann.RespBody;
import telnerex.web.core.net.CVGson;
import telnerex.web.core.net.ServerException;

/**
 * The front controller for {@code *.do}: finds the {@link MultiRequestHandler} bean method mapped to
 * the url and HTTP method, binds its parameters from the request and writes its {@link RespBody}.
 */
public class HandlerServlet extends HttpServlet {
    private static final long serialVersionUID = 1L;
    private static final Logger logger = LoggerFactory.getLogger(HandlerServlet.class);

    /**
     * Filled only in init and only read afterwards by request threads. If two methods map to the
     * same key, the one scanned last replaces the other.
     */
    private final Map<String, Method> handlers = new HashMap<>();
    /**
     * One bean per handler class, created on its first request; a concurrent map because service
     * runs on many threads at once.
     */
    private final Map<Class<?>, Object> handlerBeans = new ConcurrentHashMap<>();

    @Override
    public void init() throws ServletException {
        BeanManager bm = CDI.current().getBeanManager();
        // The Any literal with Object selects every bean, whatever its qualifiers.
        for (Bean<?> bean : bm.getBeans(Object.class, new AnnotationLiteral<Any>() {
            private static final long serialVersionUID = 1L;
        })) {
            Class<?> type = bean.getBeanClass();
            if (!type.isAnnotationPresent(MultiRequestHandler.class)) {
                continue;
            }
            // getMethods yields only public methods (inherited ones included), so a non-public
            // annotated method is never mapped.
            for (Method m : type.getMethods()) {
                RequestHandlerMethod mapping = m.getAnnotation(RequestHandlerMethod.class);
                if (mapping != null) {
                    // E.g. requestMethod POST with url "getUsers.do" is stored as "POST
                    // getUsers.do".
                    handlers.put(mapping.requestMethod().name() + " " + mapping.url(), m);
                }
            }
        }
        logger.info("{} request handler methods", handlers.size());
    }

    @Override
    protected void service(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        String path = req.getServletPath();
        // Only the last segment is kept: "/a/b/getUsers.do" gives "getUsers.do", so the same file
        // name under any folder reaches the same handler.
        String url = path.substring(path.lastIndexOf('/') + 1);
        Method handler = handlers.get(req.getMethod() + " " + url);
        if (handler == null) {
            resp.sendError(HttpServletResponse.SC_NOT_FOUND, url);
            return;
        }
        // a handler lives as long as the application, like a servlet
        Object bean = handlerBeans.computeIfAbsent(handler.getDeclaringClass(), type -> CDI.current().select(type).get());
        try {
            Object[] args = bindArguments(handler, req, resp);
            Object result = handler.invoke(bean, args);
            writeResult(handler, result, resp);
        } catch (IllegalArgumentException | JsonParseException e) {
            sendError(resp, HttpServletResponse.SC_BAD_REQUEST, 0, e.getMessage());
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof ServerException) {
                ServerException se = (ServerException) cause;
                sendError(resp, HttpServletResponse.SC_INTERNAL_SERVER_ERROR, se.getRespCode(), se.getMessage());
            } else {
                logger.error("{} failed", url, cause);
                sendError(resp, HttpServletResponse.SC_INTERNAL_SERVER_ERROR, 0, String.valueOf(cause));
            }
        } catch (IllegalAccessException e) {
            throw new ServletException(e);
        }
    }

    private static void sendError(HttpServletResponse resp, int status, int errorCode, String message) throws IOException {
        // Once the handler has committed output, the status can no longer change, so the error is
        // dropped.
        if (resp.isCommitted()) {
            return;
        }
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("errorCode", errorCode);
        error.put("errorMessage", message);
        resp.setStatus(status);
        resp.setContentType("application/json;charset=UTF-8");
        resp.getWriter().write(new Gson().toJson(error));
    }

    private static Object[] bindArguments(Method handler, HttpServletRequest req, HttpServletResponse resp) throws IOException {
        Parameter[] params = handler.getParameters();
        Object[] args = new Object[params.length];
        // The reader can be consumed only once, so the body is read lazily and shared by every
        // object parameter of the call.
        String body = null;
        for (int i = 0; i < params.length; i++) {
            Parameter p = params[i];
            Class<?> type = p.getType();
            ReqParamObject object = p.getAnnotation(ReqParamObject.class);
            ReqParam param = p.getAnnotation(ReqParam.class);
            // Servlet objects are injected by type before any annotation is looked at.
            if (type == HttpServletRequest.class) {
                args[i] = req;
            } else if (type == HttpServletResponse.class) {
                args[i] = resp;
            } else if (type == HttpSession.class) {
                args[i] = req.getSession();
            } else if (object != null) {
                String json = req.getParameter(p.getName());
                // A non-POJO object with no request parameter of its name falls back to the whole
                // trimmed body; an empty body counts as absent.
                if (json == null && object.objectType() != ReqParamObject.ObjectType.POJO) {
                    body = body == null ? readBody(req) : body;
                    json = body.isEmpty() ? null : body;
                }
                // A POJO is built from individual request parameters, never from the body; it is
                // non-null unless construction throws.
                if (object.objectType() == ReqParamObject.ObjectType.POJO) {
                    args[i] = bindPojo(type, req);
                } else if (json != null) {
                    args[i] = CVGson.buildGson().fromJson(json, p.getParameterizedType());
                }
                // Null here means nothing was sent, or the JSON was literally null.
                if (args[i] == null && object.required()) {
                    throw new IllegalArgumentException("Missing parameter " + p.getName());
                }
            } else if (param != null) {
                String value = req.getParameter(p.getName());
                if (value == null || value.isEmpty()) {
                    // A missing or empty value takes defaultVal unless that is the NONE marker, in
                    // which case it stays null or "".
                    value = ReqParam.NONE.equals(param.defaultVal()) ? value : param.defaultVal();
                }
                // Only null fails the required check; "" passes and convert turns it into null or
                // zero for non-String types.
                if (value == null && param.required()) {
                    throw new IllegalArgumentException("Missing parameter " + p.getName());
                }
                // All values of the parameter go along so that a list can be built from repeated
                // parameters.
                args[i] = convert(value, req.getParameterValues(p.getName()), type, p.getParameterizedType());
            } else {
                // Any other unannotated parameter gets null, or a primitive zero.
                args[i] = convert(null, null, type, type);
            }
        }
        return args;
    }

    private static String readBody(HttpServletRequest req) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = req.getReader();
        char[] buf = new char[4096];
        // read returns -1 at the end of the stream; the result is trimmed, so a whitespace-only
        // body becomes empty.
        for (int n; (n = reader.read(buf)) > 0;) {
            sb.append(buf, 0, n);
        }
        return sb.toString().trim();
    }

    /** A request parameter as the handler parameter's type; a missing one is null, or the primitive's zero. */
    static Object convert(String value, String[] values, Class<?> type, Type generic) {
        // E.g. "" gives null for Integer, 0 for int, false for boolean, and stays "" for String.
        if (value == null || (value.isEmpty() && type != String.class)) {
            if (type == boolean.class) {
                return false;
            }
            if (type.isPrimitive()) {
                // long gets 0L; every other primitive gets an Integer 0.
                return type == long.class ? 0L : 0;
            }
            return null;
        }
        if (type == String.class) {
            return value;
        }
        if (type == Boolean.class || type == boolean.class) {
            return Boolean.valueOf(value.trim());
        }
        if (type == Integer.class || type == int.class) {
            return Integer.valueOf(value.trim());
        }
        if (type == Long.class || type == long.class) {
            return Long.valueOf(value.trim());
        }
        // Non-JSON text becomes a JSON string array. E.g. ids=1&ids=2 gives ["1","2"], and a
        // single "1, 2" is split on commas into ["1","2"]. The length test adds a comma before
        // every element but the first.
        if (List.class.isAssignableFrom(type) && !value.trim().startsWith("[")) {
            StringBuilder json = new StringBuilder("[");
            for (String v : values != null && values.length > 1 ? values : value.split(",")) {
                json.append(json.length() > 1 ? "," : "").append(new Gson().toJson(v.trim()));
            }
            value = json.append(']').toString();
        }
        // Everything else, including text already starting with "[", is parsed as JSON into the
        // generic type.
        return CVGson.buildGson().fromJson(value, generic);
    }

    /** Fills a plain object's fields from the request parameters of the same names. */
    private static Object bindPojo(Class<?> type, HttpServletRequest req) {
        try {
            // Needs a no-argument constructor; any reflective failure becomes an
            // IllegalArgumentException, hence a 400.
            Object pojo = type.getDeclaredConstructor().newInstance();
            // Walks up the superclasses, so inherited fields bind too.
            for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    String value = req.getParameter(f.getName());
                    // A field with no matching parameter keeps its constructed value, and static
                    // fields are skipped.
                    if (value != null && !java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
                        f.setAccessible(true);
                        f.set(pojo, convert(value, req.getParameterValues(f.getName()), f.getType(), f.getGenericType()));
                    }
                }
            }
            return pojo;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot bind " + type.getSimpleName(), e);
        }
    }

    private static void writeResult(Method handler, Object result, HttpServletResponse resp) throws IOException {
        RespBody body = handler.getAnnotation(RespBody.class);
        // A null result writes nothing, so the response stays an empty 200 unless the handler
        // wrote to it itself.
        if (result == null || resp.isCommitted()) {
            return;
        }
        if (body != null && body.contentType() == RespBody.ContentType.PLAIN) {
            resp.setContentType("text/plain;charset=UTF-8");
            // a value is written as text, an object or list as its JSON
            boolean text = result instanceof CharSequence || result instanceof Number || result instanceof Boolean || result instanceof Enum;
            resp.getWriter().write(text ? String.valueOf(result) : CVGson.buildGson().toJson(result));
            return;
        }
        resp.setContentType("application/json;charset=UTF-8");
        // A String result is written as-is, taken to be JSON already; anything else is serialized.
        resp.getWriter().write(result instanceof String ? (String) result : CVGson.buildGson().toJson(result));
    }
}
