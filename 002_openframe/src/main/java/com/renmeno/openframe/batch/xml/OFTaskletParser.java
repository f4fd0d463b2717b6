/*
 * Builds a bean definition for each tasklet element, resolving ${...} symbols in its class, parm
 * and dd attributes against the system properties that OFSetParser stores. Spring calls
 * getBeanClass to load the class named by the resolved class attribute, then doParse to set parm
 * and a dd map of Dd entries with their Output lists. Each first finds the enclosing flow through
 * getParentFlowId so that flow-scoped symbols can be looked up. Lookups read system properties
 * during parsing, so a set element only affects tasklets parsed after it.
 */
package com.renmeno.openframe.batch.xml;

import com.renmeno.openframe.batch.runtime.data.Dd;
import com.renmeno.openframe.batch.runtime.data.Output;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import lombok.SneakyThrows;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.xml.AbstractSingleBeanDefinitionParser;
import org.springframework.beans.factory.xml.ParserContext;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;
import org.springframework.util.xml.DomUtils;
import org.w3c.dom.Element;

@Component
public class OFTaskletParser extends AbstractSingleBeanDefinitionParser {

    private static final Logger log = LoggerFactory.getLogger(OFTaskletParser.class);

    private Map<String, String> symbolMap;

    @Override
    @SneakyThrows
    protected Class getBeanClass(Element element) {
		String flowId = getParentFlowId(element);
        // symbol이 있는 경우 치환처리
        return Class.forName(replaceSymbol(element.getAttribute("class"), flowId));
    }

    @Override
    protected void doParse(Element element, ParserContext parserContext, BeanDefinitionBuilder bean) {
		String flowId = getParentFlowId(element);

		// define parm
        String parm = element.getAttribute("parm");
    	if(StringUtils.hasText(parm)) {
	        // symbol이 있는 경우 치환처리
	        bean.addPropertyValue("parm", replaceSymbol(parm, flowId));
    	}

        // define dd
        List<Element> ddElementList = DomUtils.getChildElementsByTagName(element, "dd");
        // Entries are keyed by the resolved name, so a later dd with the same name replaces an
        // earlier one.
        Map<String, Dd> ddMap = new HashMap<>();
        for (Element e : ddElementList) {
            // symbol이 있는 경우 치환처리
            String name = replaceSymbol(e.getAttribute("name"), flowId);
            // dataType is copied as written, with no symbol replacement.
            String type = e.getAttribute("dataType");
            // symbol이 있는 경우 치환처리
            String target = replaceSymbol(e.getAttribute("target"), flowId);

            // Both truncate flags default to false; when one is given, Boolean.valueOf yields true
            // only for "true" in any letter case, so "yes" or "1" give false.
            boolean truncateSuccess = false;
            String tsString = e.getAttribute("truncateSuccess");
            if(StringUtils.hasText(tsString)) {
            	truncateSuccess = Boolean.valueOf(tsString);
            }

            boolean truncateFail = false;
            String tfString = e.getAttribute("truncateFail");
            if(StringUtils.hasText(tfString)) {
            	truncateFail = Boolean.valueOf(tfString);
            }

            List<Element> outputElement = DomUtils.getChildElementsByTagName(e, "output");
            List<Output> outputs = outputElement.stream().map(o -> {
                Output output = Output.builder()
                        // symbol이 있는 경우 치환처리
                        .service(replaceSymbol(o.getAttribute("service"), flowId))
                        .build();
                // hold is set only when the attribute has text; otherwise the value produced by
                // Output.builder is kept.
                if (StringUtils.hasText(o.getAttribute("hold"))) {
                    output.setHold(Boolean.valueOf(o.getAttribute("hold")));
                }
                return output;
            }).collect(Collectors.toList());

            ddMap.put(name, Dd.builder()
                            .type(type)
                            .target(target)
                            .truncateSuccess(truncateSuccess)
                            .truncateFail(truncateFail)
                            .outputs(outputs)
                            .build());
        }

        // The map is set even with no dd children, so the bean then receives an empty map.
        bean.addPropertyValue("dd", ddMap);
    }

	/**
	 * Looks among the flow siblings of the tasklet for a step whose first tasklet child has a ref
	 * equal to this element's id, and returns that flow's id, or null when none matches. The
	 * parent node is cast to Element, so the tasklet must sit directly under an element. The break
	 * leaves only the step loop, so if several flows refer to the same id, the last one wins.
	 */
	private String getParentFlowId(Element element) {
		String flowId = null;
		List<Element> flowList = DomUtils.getChildElementsByTagName((Element) element.getParentNode(), "flow");
		for (Element flowElement : flowList) {
		    String currentFlowId = flowElement.getAttribute("id");
		    List<Element> stepList = DomUtils.getChildElementsByTagName(flowElement, "step");
		    for (Element stepElement : stepList) {
		        String currentBeanId = element.getAttribute("id");
		        List<Element> taskletList = DomUtils.getChildElementsByTagName(stepElement, "tasklet");
		        String taskletRef = taskletList.isEmpty() ? null : taskletList.get(0).getAttribute("ref");
		        if(currentBeanId.equals(taskletRef)) {
		            flowId = currentFlowId;
		            break;
		        }
		    }
		}
		return flowId;
	}

    /**
     * Repeatedly takes the first ${...} token, replaces every occurrence of it and rescans, so a
     * value that itself holds a symbol is resolved as well. For example, with
     * openframe.symbol.${HOME} set to /data, "${HOME}/in" becomes "/data/in".
     */
    private String replaceSymbol(String text, String flowId) {
        String str = text;
        // The character class admits {, } and &, so a token such as ${A{B}} is taken as one
        // symbol, while names containing dots, dashes or underscores never match.
        Pattern pattern = Pattern.compile("\\$\\{[A-Za-z0-9&{}]+}");
        Matcher matcher;
        while (true) {
            matcher = pattern.matcher(str);
            if (matcher.find()) {
                String symbol = matcher.group(0);
                if (System.getProperty(OFSetParser.OPENFRAME_SYMBOL_PREFIX+symbol) != null) {
                    str = str.replace(symbol, System.getProperty(OFSetParser.OPENFRAME_SYMBOL_PREFIX+symbol));
                }
                else if (flowId != null && System.getProperty(OFSetParser.OPENFRAME_SYMBOL_PREFIX+flowId+"."+symbol) != null) {
					str = str.replace(symbol, System.getProperty(OFSetParser.OPENFRAME_SYMBOL_PREFIX+flowId+"."+symbol));
				}
                else {
                    // unresolved symbol: stop and keep the rest as is
                    break;
                }
            } else {
                break;
            }
        }
        return str;
    }

    public Map<String, String> getSymbolMap() {
        return symbolMap;
    }

    public void setSymbolMap(final Map<String, String> symbolMap) {
        this.symbolMap = symbolMap;
    }

}
