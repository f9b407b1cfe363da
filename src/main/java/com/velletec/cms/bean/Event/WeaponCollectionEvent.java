/*
 * Pairs an int material id with a boolean collection flag, both set in the constructor and
 * changeable through setters.
 */
package com.velletec.cms.bean.Event;

public class WeaponCollectionEvent {
    private int MaterialId;
    private boolean isCollection;

    public WeaponCollectionEvent(int MaterialId, boolean isCollection) {
        this.MaterialId = MaterialId;
        this.isCollection = isCollection;
    }

    public int getMaterialId() {
        return MaterialId;
    }

    /**
     * The lowercase parameter differs from the field MaterialId, so no this is needed.
     */
    public void setMaterialId(int materialId) {
        MaterialId = materialId;
    }

    public boolean isCollection() {
        return isCollection;
    }

    public void setCollection(boolean collection) {
        isCollection = collection;
    }
}
