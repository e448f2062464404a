package com.evnefen.crm.entity.xs.shouye;

import com.evnefen.crm.entity.ydcf.news.ShengRiTiXingEntity;

/**
 * Birthday reminder row; the same data as the ydcf birthday reminder.
 */
public class BirthdayTiXingEntity extends ShengRiTiXingEntity {
}
