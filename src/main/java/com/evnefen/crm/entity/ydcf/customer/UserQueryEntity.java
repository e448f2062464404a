package com.evnefen.crm.entity.ydcf.customer;

/**
 * One customer found by the customer query; the same data as the xs one.
 */
public class UserQueryEntity extends com.evnefen.crm.entity.xs.customer.UserQueryEntity {
}
