/*
 * Serializable channel entity with only an id and a name, both copied from a ChannelVo by create.
 */
package com.telvalix.common.entity;

import com.telvalix.common.android.api.protocol.ChannelVo;

import java.io.Serializable;

/**
 * 频道(栏目)
 */
public class Channel implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Copies the two fields as they are, so null values stay null.
     */
    public static Channel create(ChannelVo vo) {
        Channel entity = new Channel();
        entity.setId(vo.getId());
        entity.setName(vo.getName());
        return entity;
    }
}
