/*
 * JPA entity for the OFM_ONLINE_SCREEN_LOADER table, holding screen data keyed by topic, with a
 * generated integer id as primary key.
 */
package com.renmeno.openframe.online.domain.screen;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Entity
@Data
@AllArgsConstructor
@NoArgsConstructor
@Table(name = "OFM_ONLINE_SCREEN_LOADER")
public class ScreenEntity {
    public String topic;

    /**
     * The column is declared with length 3000, which caps the stored screen text.
     */
    @Column(name = "SCREEN_DATA", length = 3000)
    public String screenData;

    @Id
    @GeneratedValue
    private int id;

    /**
     * Copies only topic and screen data, leaving id unset so the persistence provider generates
     * it.
     */
    public ScreenEntity(ScreenLoadDto screenLoadDto){
        this.topic = screenLoadDto.getTopic();
        this.screenData = screenLoadDto.getScreenData();
    }
}
