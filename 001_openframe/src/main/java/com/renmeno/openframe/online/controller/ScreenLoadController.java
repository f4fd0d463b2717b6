/*
 * Handles POST requests on /screenload by passing the topic from the request body to the screen
 * loader and returning the loader's text as the response.
 */
package com.renmeno.openframe.online.controller;

import com.renmeno.openframe.online.domain.screen.ScreenLoadDto;
import com.renmeno.openframe.online.service.ScreenLoader;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class ScreenLoadController {
    final ScreenLoader screenLoader;

    @PostMapping(value = "/screenload")
    public String screenloadService(@RequestBody ScreenLoadDto screenLoadDto) {
        // Only the topic is read from the body.
        return screenLoader.loadScreen(screenLoadDto.getTopic());
    }

    public ScreenLoadController(final ScreenLoader screenLoader) {
        this.screenLoader = screenLoader;
    }

}
