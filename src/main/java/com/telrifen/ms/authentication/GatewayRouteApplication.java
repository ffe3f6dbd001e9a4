/*
 * Starts the Spring Boot application, whose auto-configuration and component scanning begin from
 * this class's package.
 */
package com.telrifen.ms.authentication;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class GatewayRouteApplication {

    public static void main(String[] args) {
        SpringApplication.run(GatewayRouteApplication.class, args);
    }
}
