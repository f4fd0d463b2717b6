/*
 * Declares the lookup of a queue's item just past its last item number.
 */
package com.renmeno.openframe.online.repository;

import com.renmeno.openframe.online.repository.entity.tsq.Tsq;

public interface CustomTsqRepository {

    Tsq selectNextTsqDataByName(String queueName, String regionName);
}
