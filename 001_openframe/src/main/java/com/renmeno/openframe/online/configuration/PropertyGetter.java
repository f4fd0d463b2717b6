/*
 * Exposes settings from application.properties through getters: the server base URL and URI, the
 * application name, the RabbitMQ connection values and a scheduler misfire threshold.
 */
package com.renmeno.openframe.online.configuration;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.PropertySource;
import org.springframework.stereotype.Component;

@Component
@PropertySource("classpath:application.properties")
public class PropertyGetter {

	/**
	 * openframe.baseurl, openframe.application and openframe.baseuri have no default, so the
	 * context fails to start if any of them is missing.
	 */
	@Value("${openframe.baseurl}")
	private String BASE_URL;

	@Value("${openframe.application}")
	private String APP_NAME;

	/**
	 * Unlike the openframe values, the RabbitMQ settings fall back to literal defaults when unset,
	 * and the port falls back to 0.
	 */
	@Value("${spring.rabbitmq.host:default_host}")
	private String MQ_URL;

	@Value("${spring.rabbitmq.username:default_user}")
	private String MQ_ID;

	@Value("${spring.rabbitmq.password:default_pw}")
	private String MQ_PW;

	@Value("${spring.rabbitmq.port:0}")
	private int MQ_PORT;

	@Value("${openframe.baseuri}")
	private String BASE_URI;

	@Value("${openframe.scheduler.misfireThreshold:21600000}")
	private long misfireThreshold;

	public String getMqUrl() {
		return MQ_URL;
	}

	public String getMqId() {
		return MQ_ID;
	}

	public String getMqPw() {
		return MQ_PW;
	}

	public int getMqPort() {
		return MQ_PORT;
	}

	public String getServerUrl() {
		return BASE_URL;
	}

	public String getAppName() {
		return APP_NAME;
	}

	public String getServerUri() {
		return BASE_URI;
	}

	public long getMisfireThreshold() {
		return misfireThreshold;
	}

}
