/*
 * Stores the key/value pair of each set element as a JVM system property at parse time, so that
 * OFTaskletParser can read it back during symbol replacement.
 */
package com.renmeno.openframe.batch.xml;

import java.util.Optional;

import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.xml.BeanDefinitionParser;
import org.springframework.beans.factory.xml.ParserContext;
import org.w3c.dom.Element;

public class OFSetParser implements BeanDefinitionParser {

    public static final String OPENFRAME_SYMBOL_PREFIX = "openframe.symbol.";

	@Override
    public BeanDefinition parse(Element element, ParserContext parserContext) {
		String flowPrefix = Optional.ofNullable(element.getAttribute("scope")).orElse("");

		// a scoped symbol is stored under the flow ID prefix
		if(!flowPrefix.isEmpty()) {
			flowPrefix = flowPrefix + ".";
		}

		// Key example: scope "flowA" with key "HOME" gives openframe.symbol.flowA.${HOME}, and
		// with no scope it gives openframe.symbol.${HOME}; a repeated key overwrites the earlier
		// value.
		System.setProperty(OPENFRAME_SYMBOL_PREFIX+flowPrefix+"${"+element.getAttribute("key")+"}", element.getAttribute("value"));

		return null;
    }

}
