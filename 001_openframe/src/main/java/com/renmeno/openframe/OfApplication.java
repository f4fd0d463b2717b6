/*
 * Starts the Spring Boot application, which scans this package and its subpackages for components.
 */
package com.renmeno.openframe;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class OfApplication {

	public static void main(String[] args) {
		SpringApplication.run(OfApplication.class, args);
	}
}
