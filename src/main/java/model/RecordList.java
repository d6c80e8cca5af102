/*
 * AutoValue holder for a list of items, with factories for a default options object and a
 * list-backed instance.
 */
package model;

import com.google.auto.value.AutoValue;

import java.util.List;

import k6.Options;
import m6.OptionsBuilder;

@AutoValue
public abstract class RecordList {
    public abstract List<Item> items();

    public static Options createDefault() {
        return new OptionsBuilder().withConfig(RecordListConfig.CONFIG).setEnabled(true).build();
    }

    public static RecordList of(List<Item> items){
        return new ListRecordList(items);
    }

}
