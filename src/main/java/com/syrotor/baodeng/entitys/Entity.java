package com.syrotor.baodeng.entitys;

/**
 * The answer of ApiService.getGirlList, whose contents nothing reads.
 */
public class Entity {
}
