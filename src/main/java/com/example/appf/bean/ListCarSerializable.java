/*
 * Serializable holder for a list of Car, exposed both as a public field and through a getter and
 * setter; toString nests each Car's own text.
 */
package com.example.appf.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 车的序列化实体类
 */

public class ListCarSerializable implements Serializable {
    public List<Car> allcar;

    public List<Car> getAllcar() {
        return allcar;
    }

    public void setAllcar(List<Car> allcar) {
        this.allcar = allcar;
    }

    @Override
    public String toString() {
        return "ListCarSerializable{" +
                "allcar=" + allcar +
                '}';
    }
}
