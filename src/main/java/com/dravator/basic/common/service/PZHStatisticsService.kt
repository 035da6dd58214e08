/*
 * Same contract as BaseStatisticsService, with no added methods, under its own interface type.
 */
package com.dravator.basic.common.service

interface PZHStatisticsService : BaseStatisticsService
