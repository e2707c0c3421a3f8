/*
 * Holds UTF-8 and a set of MIME type strings as static fields, each already ending in the ";
 * charset=UTF-8" suffix, all filled once when the class is initialized.
 */
package org.dalneria.interconnection.server.rest;

import java.nio.charset.Charset;

public abstract class ContentTypes {
    private static Charset charset;
    private static String charsetName;
    private static String charsetSuffix;
    private static String xmlContentType;
    private static String jsonContentType;
    private static String plainTextContentType;
    private static String htmlContentType;
    private static String cssContentType;
    private static String javascriptContentType;
    private static String textJavascriptContentType;
    private static String halJsonContentType;
    private static String halXmlContentType;
    private static String sirenContentType;

    /**
     * With the abstract modifier, the private constructor keeps the class from being instantiated
     * or subclassed outside itself.
     */
    private ContentTypes() {}

    static {
        // All values are fixed here and none is reassigned in this class, so they stay constant
        // after class loading.
        charset = Charset.forName("UTF-8");
        charsetName = "UTF-8";
        // Each content type below is its base MIME type followed by this exact suffix.
        charsetSuffix = "; charset=UTF-8";
        xmlContentType ="application/xml; charset=UTF-8";
        jsonContentType ="application/json; charset=UTF-8";
        plainTextContentType ="text/plain; charset=UTF-8";
        htmlContentType ="text/html; charset=UTF-8";
        cssContentType ="text/css; charset=UTF-8";
        javascriptContentType ="application/javascript; charset=UTF-8";
        textJavascriptContentType ="text/javascript; charset=UTF-8";
        halJsonContentType ="application/hal+json; charset=UTF-8";
        halXmlContentType ="application/hal+xml; charset=UTF-8";
        sirenContentType ="application/vnd.siren+json; charset=UTF-8";
    }
}
