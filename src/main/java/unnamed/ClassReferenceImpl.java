/*
 * Wraps a Java Class and answers name, instance and equality queries for it, using a fixed table
 * that maps 23 function-type classes to their position. getSimpleName turns class names into names
 * through ArrayPreconditions.toKotlinName and falls back to canonical names. isInstance2 sends
 * classes found in the table to ChannelKt.r with their index, and checks other classes directly
 * after boxing primitives. equals and hashCode both go through ConcurrentConstants.javaObjectType,
 * so they agree.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Map;

public final class ClassReferenceImpl implements KotlinClassRef, JavaClassHolder {
    /**
     * Keyed by class and valued by its index in the static array, so Function2.class maps to 2; it
     * is filled once, in the static initializer.
     */
    public static final Map KOTLIN_CLASSES;
    public final Class jClass;

    static {
        Class[] classArr = {FunctionArity0.class, Function1.class, Function2.class, SuspendFunction3.class, FunctionArity4.class, FunctionArity5.class, FunctionArity6.class, FunctionArity7.class, FunctionArity8.class, FunctionArity9.class, FunctionArity10.class, FunctionArity11.class, FunctionArity12.class, FunctionArity13.class, FunctionArity14.class, FunctionArity15.class, FunctionArity16.class, FunctionArity17.class, FunctionArity18.class, FunctionArity19.class, FunctionArity20.class, FunctionArity21.class, FunctionArity22.class};
        Iterable iterable = (Iterable) ThrowHelper.listOf(classArr);
        ArrayList arrayList = new ArrayList(DefaultHandlerRegistry.sizeOrDefault(iterable));
        int i = 0;
        for (Object obj : iterable) {
            int i2 = i + 1;
            // i only turns negative if the counter wraps past Integer.MAX_VALUE, and that case
            // aborts instead of storing a negative index.
            if (i < 0) {
                ThrowHelper.throwIndexOverflow();
                throw null;
            }
            arrayList.add(new Pair((Class) obj, Integer.valueOf(i)));
            i = i2;
        }
        KOTLIN_CLASSES = MapBuilders.toMap(arrayList);
    }

    public ClassReferenceImpl(Class cls) {
        this.jClass = cls;
    }

    @Override
    public final Class getJavaClass() {
        return this.jClass;
    }

    public final String getSimpleName() {
        Class cls = this.jClass;
        // Anonymous and local classes yield null rather than a name.
        if (cls.isAnonymousClass() || cls.isLocalClass()) {
            return null;
        }
        if (cls.isArray()) {
            Class<?> componentType = cls.getComponentType();
            String name = null;
            // Only a primitive component with a mapping gets a typed name: the mapped component
            // name with Array appended. Object arrays, and primitives with no mapping, fall back
            // to kotlin.Array.
            if (componentType.isPrimitive()) {
                String kotlinName = ArrayPreconditions.toKotlinName(componentType.getName());
                if (kotlinName != null) {
                    name = kotlinName.concat("Array");
                }
            }
            if (name == null) {
                return "kotlin.Array";
            }
            return name;
        }
        String name2 = ArrayPreconditions.toKotlinName(cls.getName());
        // Types without a mapping use the canonical name, which may itself be null.
        if (name2 == null) {
            name2 = cls.getCanonicalName();
        }
        return name2;
    }

    public final boolean isInstance2(Object obj) {
        Class cls = this.jClass;
        Number number = (Integer) KOTLIN_CLASSES.get(cls);
        if (number != null) {
            return ChannelKt.r(number.intValue(), obj);
        }
        // Class.isInstance is false for every value when the class is primitive, so the wrapper
        // type is checked instead.
        if (cls.isPrimitive()) {
            cls = ConcurrentConstants.javaObjectType(KClassFactory.of(cls));
        }
        return cls.isInstance(obj);
    }

    public final boolean equals(Object obj) {
        return (obj instanceof ClassReferenceImpl) && ConcurrentConstants.javaObjectType(this).equals(ConcurrentConstants.javaObjectType((KotlinClassRef) obj));
    }

    public final int hashCode() {
        return ConcurrentConstants.javaObjectType(this).hashCode();
    }

    public final String toString() {
        return this.jClass.toString() + " (Kotlin reflection is not available)";
    }
}
