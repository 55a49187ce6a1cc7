package elision.FunnyFC;

/**
 * The tests expect saved files directly inside this folder.
 */
public class AppConstants {
    /** The folder in external storage that edited pictures are saved in. */
    public static final String FOLDER_NAME = "FunnyFace";
}
