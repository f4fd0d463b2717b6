/*
 * Stores an output DTO as a JSON string keyed by topic and pushes the topic as a notification, and
 * reads that JSON back by topic. saveScreenAndNoti serializes through outputDtoToJson, upserts the
 * ScreenEntity through ScreenRepository, then calls the AlarmFactory alarm. loadScreen returns the
 * stored string as it was saved.
 */
package com.renmeno.openframe.online.service;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.renmeno.openframe.online.domain.context.storage.SystemDtoAccessable;
import com.renmeno.openframe.online.domain.screen.AlarmFactory;
import com.renmeno.openframe.online.domain.screen.ScreenEntity;
import com.renmeno.openframe.online.domain.screen.ScreenRepository;

import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class ScreenLoader {
    private final static Logger log = LoggerFactory.getLogger(ScreenLoader.class);
    private final ScreenRepository screenRepository;
    private final AlarmFactory alarmFactory;

    /**
     * If no entity exists for the topic, orElseThrow raises a NullPointerException; otherwise the
     * stored JSON string is returned unchanged.
     */
    public String loadScreen(String topic) {
        Optional<ScreenEntity> screenEntities = screenRepository.findByTopic(topic);
        screenEntities.orElseThrow(NullPointerException::new);
        return screenEntities.get().getScreenData();
    }

    /**
     * Reuses the existing entity for the topic, or creates a new one, so each topic keeps at most
     * one saved entity. The push runs only after save returns. A push failure is logged at debug
     * level and swallowed, so the saved data stays.
     */
    public void saveScreenAndNoti(String topic, SystemDtoAccessable outputDto) {
        ScreenEntity screenEntity = screenRepository.findByTopic(topic).orElseGet(ScreenEntity::new);
        screenEntity.setTopic(topic);
        screenEntity.setScreenData(outputDtoToJson(outputDto));
        screenRepository.save(screenEntity);
        try {
            alarmFactory.getAlarm().pushMessage(topic);
        } catch (Exception e) {
            log.debug(e.getMessage());
        }
    }

    /**
     * Builds a new ObjectMapper on each call. A serialization failure is rethrown as
     * IllegalArgumentException, which stops saveScreenAndNoti before anything is saved.
     */
    private String outputDtoToJson(SystemDtoAccessable outputDto) {
        ObjectMapper mapper = new ObjectMapper();
        String jsonData = null;
        try {
            jsonData = mapper.writeValueAsString(outputDto);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException(e);
        }
        log.debug(jsonData);
        return jsonData;
    }

    public ScreenLoader(final ScreenRepository screenRepository, final AlarmFactory alarmFactory) {
        this.screenRepository = screenRepository;
        this.alarmFactory = alarmFactory;
    }
}
