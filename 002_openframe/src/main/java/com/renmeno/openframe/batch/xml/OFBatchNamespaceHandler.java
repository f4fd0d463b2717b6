/*
 * Ties the tasklet and set elements of the custom XML namespace to their parsers when Spring
 * initialises the handler.
 */
package com.renmeno.openframe.batch.xml;

import org.springframework.beans.factory.xml.NamespaceHandlerSupport;

public class OFBatchNamespaceHandler extends NamespaceHandlerSupport {

    @Override
    public void init() {
        registerBeanDefinitionParser("tasklet", new OFTaskletParser());
        registerBeanDefinitionParser("set", new OFSetParser());
    }

}
