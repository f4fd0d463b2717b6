/*
 * Spring configuration that scans this package for components and registers the online info
 * aspect, wiring it with the request-scoped provider.
 */
package com.renmeno.openframe;

import com.renmeno.openframe.online.domain.context.provider.RequestScopeProvider;
import com.renmeno.openframe.online.domain.handle.OnlineInfoHandleAOP;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@ComponentScan
public class OpenFrameOnlineConfig {

	/**
	 * The aspect is built explicitly here, with the request-scoped provider passed to its
	 * constructor.
	 */
	@Bean
	public OnlineInfoHandleAOP onlineInfoHandleAOP(RequestScopeProvider requestScopeProvider) {
		return new OnlineInfoHandleAOP(requestScopeProvider);
	}

}
